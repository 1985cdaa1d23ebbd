/*
 * Dialog for Picasa that chooses between uploading into a new album and uploading into one of the
 * given albums. A new album is described by title, description, location and public or private
 * access; an existing one is picked from a numbered combo box. OK clears the cancel flag and hides
 * the dialog, while Cancel or closing the window only hides it, so getcancel stays true. The
 * getters read the widgets after the dialog is hidden. The static helpers addradio, addfield and
 * buttons build rows in a two-column grid and are reused by the Facebook and Flickr dialogs.
 */
package uploadapp;

import com.google.gdata.data.photos.AlbumEntry;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Picasa: choose the album, a new one or an existing one
 */
public class SelectAlbum extends javax.swing.JDialog {
    List<AlbumEntry> albums;
    /**
     * Each addfield adds a label and a field as one row, so subclasses append rows with it and
     * then call pack again.
     */
    JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
    JRadioButton rbexist;
    JRadioButton RBprivate;
    JTextField namesetfield;
    JTextField Descarea;
    JTextField locationfield;
    JComboBox<String> comboname = new JComboBox<>();
    /**
     * True until OK is pressed. Closing the window keeps it true.
     */
    boolean cancel = true;

    public SelectAlbum(java.awt.Frame parent, boolean modal, String deftitle, String defdes, String defloc,
                       List<AlbumEntry> albumlist, Properties deftext) {
        super(parent, modal);
        albums = albumlist;
        setName("selectalbum");
        setTitle(deftext.getProperty("PICASSAALBUMNAME", ""));
        ButtonGroup newold = new ButtonGroup();
        // A new album is selected by default. The empty label fills the second cell, so the title
        // row starts on a line of its own.
        addradio(form, newold, "rbnew", deftext.getProperty("FLICKRNEWALBUM", "")).setSelected(true);
        form.add(new JLabel());
        namesetfield = addfield(form, "namesetfield", deftext.getProperty("FLICKRALBUMTITLE", ""), deftitle);
        Descarea = addfield(form, "Descarea", deftext.getProperty("FLICKRDES", ""), defdes);
        locationfield = addfield(form, "locationfield", deftext.getProperty("PICASSALOCATION", ""), defloc);
        ButtonGroup access = new ButtonGroup();
        // Public is selected by default, with both access radios on one row.
        addradio(form, access, "RBpublic", deftext.getProperty("FLICKRPUBLIC", "")).setSelected(true);
        RBprivate = addradio(form, access, "RBprivate", deftext.getProperty("FLICKRPRIVATE", ""));
        // rbexist shares its group with the new-album radio, so exactly one of the two is
        // selected. It is placed under the access row, next to the combo box.
        rbexist = addradio(form, newold, "rbexist", deftext.getProperty("FLICKREXALBUM", ""));
        comboname.setName("comboname");
        for (AlbumEntry album : albums)
            comboname.addItem((comboname.getItemCount() + 1) + " - " + album.getTitle().getPlainText());
        form.add(comboname);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons(deftext, e -> {
            cancel = false;
            setVisible(false);
        }, e -> setVisible(false)), BorderLayout.SOUTH);
        pack();
    }

    /**
     * The button is added both to its group and to the panel. It is returned so that the caller
     * can select it or keep it.
     */
    static JRadioButton addradio(JPanel form, ButtonGroup group, String name, String text) {
        JRadioButton button = new JRadioButton(text);
        button.setName(name);
        group.add(button);
        form.add(button);
        return button;
    }

    static JTextField addfield(JPanel form, String name, String label, String text) {
        JTextField field = new JTextField(text, 30);
        field.setName(name);
        form.add(new JLabel(label));
        form.add(field);
        return field;
    }

    /**
     * The OK and Cancel buttons of a dialog
     */
    static JPanel buttons(Properties deftext, ActionListener ok, ActionListener cancel) {
        JPanel buttons = new JPanel();
        JButton okbutton = new JButton(deftext.getProperty("OK", ""));
        okbutton.setName("OKbutton");
        okbutton.addActionListener(ok);
        JButton canbutton = new JButton(deftext.getProperty("CANCEL", ""));
        canbutton.setName("Canbutton");
        canbutton.addActionListener(cancel);
        buttons.add(okbutton);
        buttons.add(canbutton);
        return buttons;
    }

    /**
     * @return the existing album chosen, or null for a new one
     */
    public AlbumEntry getselectalbum() {
        // Gives null when the dialog was cancelled, when a new album is chosen, or when the list
        // is empty and the combo index is -1.
        if (cancel || !rbexist.isSelected() || comboname.getSelectedIndex() < 0)
            return null;
        return albums.get(comboname.getSelectedIndex());
    }

    public String getalbumtitle() {
        if (cancel)
            return null;
        AlbumEntry album = getselectalbum();
        // An existing album gives its own title; otherwise the typed title is returned.
        return album != null ? album.getTitle().getPlainText() : namesetfield.getText();
    }

    /**
     * Description and location are read whatever the cancel state or album choice.
     */
    public String getalbumdes() {
        return Descarea.getText();
    }

    public String getlocation() {
        return locationfield.getText();
    }

    public int getacctype() {
        // The Private radio maps to interfacetowebsite.privateacces, and any other state maps to
        // publicacces.
        return RBprivate.isSelected() ? interfacetowebsite.privateacces : interfacetowebsite.publicacces;
    }

    public boolean getcancel() {
        return cancel;
    }
}
