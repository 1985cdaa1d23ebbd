/*
 * Extends the Picasa album dialog with photo title, description and tag fields, added as rows
 * under the album rows. The getters give the raw text as typed.
 */
package uploadapp;

import com.google.gdata.data.photos.AlbumEntry;

import java.util.List;
import java.util.Properties;

import javax.swing.JTextField;

/**
 * Picasa: choose the album, and describe the photo to upload into it
 */
public class SelectPhoto extends SelectAlbum {
    JTextField phototitle;
    JTextField photodescarea;
    JTextField tagfield;

    public SelectPhoto(java.awt.Frame parent, boolean modal, String deftitle, String defdes, String defloc,
                       String photoname, String photodes, String phototag, List<AlbumEntry> albumlist, Properties deftext) {
        super(parent, modal, deftitle, defdes, defloc, albumlist, deftext);
        phototitle = addfield(form, "phototitle", deftext.getProperty("PICASSAPHOTONAME", ""), photoname);
        photodescarea = addfield(form, "photodescarea", deftext.getProperty("PICASSAPHOTODESC", ""), photodes);
        tagfield = addfield(form, "tagfield", deftext.getProperty("PICASSAPHOTOTAG", ""), phototag);
        // The superclass packed before these rows existed, so the dialog is sized again.
        pack();
    }

    public String getphotoname() {
        return phototitle.getText();
    }

    public String getphotodesc() {
        return photodescarea.getText();
    }

    public String getphototag() {
        return tagfield.getText();
    }
}
