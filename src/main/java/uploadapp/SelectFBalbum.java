/*
 * Facebook counterpart of SelectAlbum, built with that class's static helpers. The user chooses a
 * new album by title and description, or picks one of the given RestFB albums from a numbered
 * combo box; there is no location or access choice. OK clears cancel and hides the dialog, while
 * Cancel hides it and leaves cancel true. The getters are read after the dialog closes.
 */
package uploadapp;

import com.restfb.types.Album;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Facebook: choose the album, a new one or an existing one
 */
public class SelectFBalbum extends javax.swing.JDialog {
    List<Album> albums;
    JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
    JRadioButton rbexist;
    JTextField namesetfield;
    JTextField Descarea;
    JComboBox<String> comboname = new JComboBox<>();
    boolean cancel = true;

    public SelectFBalbum(java.awt.Frame parent, boolean modal, String deftitle, String defdes, List<Album> albumlist, Properties deftext) {
        super(parent, modal);
        albums = albumlist;
        setName("selectfbalbum");
        setTitle(deftext.getProperty("FACEBOOKALBUMNAME", ""));
        ButtonGroup newold = new ButtonGroup();
        // The new album is selected by default, and the empty label ends the row.
        SelectAlbum.addradio(form, newold, "rbnew", deftext.getProperty("FLICKRNEWALBUM", "")).setSelected(true);
        form.add(new JLabel());
        namesetfield = SelectAlbum.addfield(form, "namesetfield", deftext.getProperty("FLICKRALBUMTITLE", ""), deftitle);
        Descarea = SelectAlbum.addfield(form, "Descarea", deftext.getProperty("FLICKRDES", ""), defdes);
        rbexist = SelectAlbum.addradio(form, newold, "rbexist", deftext.getProperty("FLICKREXALBUM", ""));
        comboname.setName("comboname");
        // Numbered from 1 by the current item count, so combo index i matches albums.get(i).
        for (Album album : albums)
            comboname.addItem((comboname.getItemCount() + 1) + " - " + album.getName());
        form.add(comboname);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(SelectAlbum.buttons(deftext, e -> {
            cancel = false;
            setVisible(false);
        }, e -> setVisible(false)), BorderLayout.SOUTH);
        pack();
    }

    /**
     * @return the existing album chosen, or null for a new one
     */
    public Album getselectalbum() {
        // Gives null after a cancel, when a new album is chosen, or when no album is listed.
        if (cancel || !rbexist.isSelected() || comboname.getSelectedIndex() < 0)
            return null;
        return albums.get(comboname.getSelectedIndex());
    }

    public String getalbumtitle() {
        if (cancel)
            return null;
        Album album = getselectalbum();
        // Gives the name of the chosen existing album, otherwise the typed title; it gives null
        // after a cancel.
        return album != null ? album.getName() : namesetfield.getText();
    }

    /**
     * Read whether or not the dialog was cancelled.
     */
    public String getalbumdes() {
        return Descarea.getText();
    }

    public boolean getcancel() {
        return cancel;
    }
}
