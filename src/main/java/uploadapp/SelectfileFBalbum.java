/*
 * Adds a photo-name row to the Facebook album dialog. The constructor takes photoname before
 * defdes, unlike the order it passes to the superclass.
 */
package uploadapp;

import com.restfb.types.Album;

import java.util.List;
import java.util.Properties;

import javax.swing.JTextField;

/**
 * Facebook: choose the album, and name the photo to upload into it
 */
public class SelectfileFBalbum extends SelectFBalbum {
    JTextField phototitle;

    public SelectfileFBalbum(java.awt.Frame parent, boolean modal, String deftitle, String photoname, String defdes,
                             List<Album> albumlist, Properties deftext) {
        super(parent, modal, deftitle, defdes, albumlist, deftext);
        phototitle = SelectAlbum.addfield(form, "phototitle", deftext.getProperty("PICASSAPHOTONAME", ""), photoname);
        // Sized again because the superclass packed before this row was added.
        pack();
    }

    public String getphotoname() {
        return phototitle.getText();
    }
}
