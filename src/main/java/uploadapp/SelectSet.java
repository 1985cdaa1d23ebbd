/*
 * Flickr dialog that chooses a new set, by title and description, or an existing one from the
 * given Photosets, together with the flags of the photos. OK turns the choices into an
 * UploadMetaData and records the chosen existing set, while Cancel drops the metadata. Callers
 * read getcancel, getUploadMetaData and getselectset once the dialog is hidden. The friends and
 * family boxes are enabled only while Private is selected.
 */
package uploadapp;

import com.aetrion.flickr.photosets.Photoset;
import com.aetrion.flickr.photosets.Photosets;
import com.aetrion.flickr.uploader.UploadMetaData;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Flickr: choose the set, a new one or an existing one, and the flags of the photos
 */
public class SelectSet extends javax.swing.JDialog {
    JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
    /**
     * A four-column grid: each flag row is a label followed by three cells. The family box
     * therefore falls under the friends box, after the search row and its empty label.
     */
    JPanel flags = new JPanel(new GridLayout(0, 4, 5, 5));
    JRadioButton rbnew;
    JRadioButton rbexist;
    JTextField namesetfield;
    JTextField Descarea;
    JComboBox<String> comboname = new JComboBox<>();
    /**
     * Kept parallel to the combo box, so combo index i is apset.get(i).
     */
    List<Photoset> apset = new ArrayList<>();
    JRadioButton RBscreencapture;
    JRadioButton RBanim;
    JRadioButton rbmoderate;
    JRadioButton RBrestricted;
    JRadioButton RBprivate;
    JCheckBox CBfreinds;
    JCheckBox CBfamily;
    JCheckBox RBsearchhide;
    /**
     * Null until OK is pressed, and set back to null by Cancel.
     */
    UploadMetaData pdmeta = null;
    Photoset setselect = null;
    boolean cancel = true;

    public SelectSet(java.awt.Frame parent, boolean modal) {
        // Empty defaults, no sets listed, and the texts from UploadApp.
        this(parent, modal, "", "", "", null, UploadApp.gettexts());
    }

    public SelectSet(java.awt.Frame parent, boolean modal, String deftitle, String defdes, String defloc, Photosets pset, Properties deftext) {
        super(parent, modal);
        setName("setform");
        setTitle(deftext.getProperty("FLICKRALBUMNAME", ""));
        ButtonGroup newold = new ButtonGroup();
        rbnew = SelectAlbum.addradio(form, newold, "rbnew", deftext.getProperty("FLICKRNEWALBUM", ""));
        form.add(new JLabel());
        namesetfield = SelectAlbum.addfield(form, "namesetfield", deftext.getProperty("FLICKRALBUMTITLE", ""), deftitle);
        Descarea = SelectAlbum.addfield(form, "Descarea", deftext.getProperty("FLICKRDES", ""), defdes);
        rbexist = SelectAlbum.addradio(form, newold, "rbexist", deftext.getProperty("FLICKREXALBUM", ""));
        comboname.setName("comboname");
        if (pset != null)
            for (Object set : pset.getPhotosets()) {
                apset.add((Photoset) set);
                comboname.addItem(apset.size() + " - " + ((Photoset) set).getTitle());
            }
        form.add(comboname);
        rbnew.setSelected(true);
        flags.setBorder(javax.swing.BorderFactory.createTitledBorder(deftext.getProperty("FLICKRPHOTOFLAG", "")));
        flags.add(new JLabel(deftext.getProperty("FLICKRCONTENTTYPE", "")));
        ButtonGroup contenttype = new ButtonGroup();
        SelectAlbum.addradio(flags, contenttype, "RBphotovideo", deftext.getProperty("FLICKRPHOTOTYPE", "")).setSelected(true);
        RBscreencapture = SelectAlbum.addradio(flags, contenttype, "RBscreencapture", deftext.getProperty("FLICKRSCREEN", ""));
        RBanim = SelectAlbum.addradio(flags, contenttype, "RBanim", deftext.getProperty("FLICKRANIM", ""));
        flags.add(new JLabel(deftext.getProperty("FLICKRSECURITY", "")));
        ButtonGroup safety = new ButtonGroup();
        SelectAlbum.addradio(flags, safety, "RBsafe", deftext.getProperty("FLICKRSAFE", "")).setSelected(true);
        rbmoderate = SelectAlbum.addradio(flags, safety, "rbmoderate", deftext.getProperty("FLICKRMODERATE", ""));
        RBrestricted = SelectAlbum.addradio(flags, safety, "RBrestricted", deftext.getProperty("FLICKRRESTREIN", ""));
        flags.add(new JLabel(deftext.getProperty("FLICKRSEE", "")));
        ButtonGroup access = new ButtonGroup();
        SelectAlbum.addradio(flags, access, "RBpublic", deftext.getProperty("FLICKRPUBLIC", "")).setSelected(true);
        RBprivate = SelectAlbum.addradio(flags, access, "RBprivate", deftext.getProperty("FLICKRPRIVATE", ""));
        CBfreinds = addcheckbox("CBfreinds", deftext.getProperty("FLICKRFREINDS", ""));
        flags.add(new JLabel(deftext.getProperty("FLICKRSEARCH", "")));
        RBsearchhide = addcheckbox("RBsearchhide", deftext.getProperty("FLICKRHIDE", ""));
        flags.add(new JLabel());
        CBfamily = addcheckbox("CBfamily", deftext.getProperty("FLICKRFAMILY", ""));
        // Disabled at start because Public is the default; the listener below keeps them in step.
        CBfreinds.setEnabled(false);
        CBfamily.setEnabled(false);
        // Fires on every state change of the Private button, including its deselection when Public
        // is picked. Ticks stay while the boxes are disabled, but okbutton ignores them unless
        // Private is selected.
        RBprivate.addChangeListener(e -> {
            CBfreinds.setEnabled(RBprivate.isSelected());
            CBfamily.setEnabled(RBprivate.isSelected());
        });
        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(flags, BorderLayout.CENTER);
        // Cancel clears the metadata only; setselect keeps its earlier value.
        getContentPane().add(SelectAlbum.buttons(deftext, e -> okbutton(), e -> {
            pdmeta = null;
            setVisible(false);
        }), BorderLayout.SOUTH);
        pack();
    }

    JCheckBox addcheckbox(String name, String text) {
        JCheckBox box = new JCheckBox(text);
        box.setName(name);
        flags.add(box);
        return box;
    }

    /**
     * Content type and safety level are coded "1", "2" or "3" in the order of their radios. For
     * example, the animation radio gives content type "3" and the moderate radio gives safety
     * level "2".
     */
    void okbutton() {
        cancel = false;
        pdmeta = new UploadMetaData();
        pdmeta.setAsync(false);
        pdmeta.setContentType(RBscreencapture.isSelected() ? "2" : RBanim.isSelected() ? "3" : "1");
        pdmeta.setSafetyLevel(rbmoderate.isSelected() ? "2" : RBrestricted.isSelected() ? "3" : "1");
        // Private gives a false public flag. Family and friend flags are true only when Private is
        // selected and the box is ticked, so ticks left under Public are dropped.
        pdmeta.setPublicFlag(!RBprivate.isSelected());
        pdmeta.setFamilyFlag(RBprivate.isSelected() && CBfamily.isSelected());
        pdmeta.setFriendFlag(RBprivate.isSelected() && CBfreinds.isSelected());
        pdmeta.setHidden(RBsearchhide.isSelected());
        // Reset on every OK so that a set picked on an earlier OK is not carried over.
        setselect = null;
        // An existing set copies its own title and description into the metadata, ignoring the
        // typed ones. If the existing option is chosen while the list is empty, neither branch
        // runs, so no title is set and setselect stays null.
        if (rbexist.isSelected() && comboname.getSelectedIndex() >= 0) {
            setselect = apset.get(comboname.getSelectedIndex());
            pdmeta.setTitle(setselect.getTitle());
            pdmeta.setDescription(setselect.getDescription());
        } else if (rbnew.isSelected()) {
            pdmeta.setTitle(namesetfield.getText());
            pdmeta.setDescription(Descarea.getText());
        }
        setVisible(false);
    }

    public Photoset getselectset() {
        return setselect;
    }

    public UploadMetaData getUploadMetaData() {
        return pdmeta;
    }

    public boolean getcancel() {
        return cancel;
    }
}
