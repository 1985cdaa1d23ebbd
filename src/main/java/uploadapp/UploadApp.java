/*
 * Builds the main window on the Swing Application Framework: a site chooser, a row of buttons and
 * a status line. startup loads the texts resource, fills in a default DIRLOG folder and creates
 * the single interfacetowebsite that every button shares, then lays out the panel. Each action
 * reads the chosen site from the combo box at click time and passes it on, and reports its outcome
 * in the status label through a text looked up in proptext.
 */
package uploadapp;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main window: the web site, and one button per action
 */
public class UploadApp extends SingleFrameApplication {
    /**
     * Texts and settings from gettexts, plus the DIRLOG entry that startup adds when it is
     * missing.
     */
    Properties proptext;
    interfacetowebsite website;
    JComboBox<String> sitecombo = new JComboBox<>(new String[] {"PICASSA", "FLICKR", "FACEBOOK"});
    JLabel status = new JLabel(" ");
    JPanel buttons = new JPanel(new GridLayout(1, 0, 5, 5));

    /**
     * @return the texts and settings of the program
     */
    static Properties gettexts() {
        Properties texts = new Properties();
        // Looked up next to this class's package; a missing resource gives a null stream, load
        // then throws, and the catch leaves texts empty, so every later lookup falls back to its
        // default.
        try (InputStream in = UploadApp.class.getResourceAsStream("resources/UploadApp.properties")) {
            texts.load(in);
        } catch (Exception e) {
            texts.clear();
        }
        return texts;
    }

    @Override
    protected void startup() {
        proptext = gettexts();
        // The default folder is .uploadapp under the user's home, used when the texts give no
        // DIRLOG or an empty one.
        if (proptext.getProperty("DIRLOG", "").length() == 0)
            proptext.setProperty("DIRLOG", new File(System.getProperty("user.home"), ".uploadapp").getPath());
        // Built from the completed proptext, so it already sees the DIRLOG filled in above.
        website = new interfacetowebsite(proptext.getProperty("Application.id", ""), proptext);
        sitecombo.setName("sitecombo");
        status.setName("status");
        addbutton("logonbutton", "LOGON", e -> logon());
        addbutton("albumbutton", "CHOOSEALBUM", e -> website.getselectalbumname("", "", "", site()));
        addbutton("photosbutton", "ADDPHOTOS", e -> addphotos());
        addbutton("photobutton", "ADDPHOTO", e -> addphoto());
        addbutton("urlbutton", "OPENALBUM", e -> openalbum());
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setName("mainpanel");
        panel.add(sitecombo, BorderLayout.NORTH);
        panel.add(buttons, BorderLayout.CENTER);
        panel.add(status, BorderLayout.SOUTH);
        show(panel);
    }

    void addbutton(String name, String key, ActionListener action) {
        // The caption is the text under key, or blank when the texts lack it; the name is what
        // lets the tests find the button.
        JButton button = new JButton(proptext.getProperty(key, ""));
        button.setName(name);
        button.addActionListener(action);
        buttons.add(button);
    }

    String site() {
        return (String) sitecombo.getSelectedItem();
    }

    void setstatus(String key, Object value) {
        // Puts value in place of every xxx in the text, e.g. a text "xxx photos uploaded" with 3
        // gives "3 photos uploaded"; a missing key shows an empty status.
        status.setText(proptext.getProperty(key, "").replace("xxx", String.valueOf(value)));
    }

    void logon() {
        boolean connected;
        // Any site other than PICASSA and FLICKR goes to the FACEBOOK logon; the combo offers only
        // these three.
        if (site().equals("PICASSA"))
            connected = website.logonpicassa(this);
        else if (site().equals("FLICKR"))
            connected = website.logonFlickr(this, proptext.getProperty("FLICKRKEY", ""), proptext.getProperty("FLICKRSECRET", ""));
        else
            connected = website.logonFB(this);
        setstatus(connected ? "LOGONOK" : "LOGONFAIL", site());
    }

    void addphotos() {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(true);
        // Stops before the file chooser opens when website reports the last album choice as
        // cancelled, and stops after it when the user does not approve it.
        if (website.getopcancel() || chooser.showOpenDialog(getMainFrame()) != JFileChooser.APPROVE_OPTION)
            return;
        int uploaded = 0;
        // Counts only the files whose upload returned true, so choosing 3 files of which 1 fails
        // shows 2.
        for (File file : chooser.getSelectedFiles())
            if (website.addphotointoalbum(file.getName(), "", null, null, null, null, file, site()))
                uploaded++;
        setstatus("UPLOADED", uploaded);
    }

    void addphoto() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(getMainFrame()) != JFileChooser.APPROVE_OPTION)
            return;
        File file = chooser.getSelectedFile();
        // Asks for the album and photo details, offering the file's name; a cancel there leaves
        // getopcancel true, and the upload below is skipped.
        website.getselectalbumnamep("", "", "", file.getName(), "", null, null, null, null, site());
        // Reports 1 or 0 through the same UPLOADED text that addphotos uses.
        if (!website.getopcancel())
            setstatus("UPLOADED", website.addsinglephotointoalbum(file, site()) ? 1 : 0);
    }

    void openalbum() {
        String url = website.getURL(site());
        // A null address, e.g. before any album has been chosen, shows the NOURL text instead of
        // opening a page.
        if (url != null)
            NamePassword.defdisplayurl(url);
        else
            setstatus("NOURL", site());
    }

    public static void main(String[] args) {
        Application.launch(UploadApp.class, args);
    }
}
