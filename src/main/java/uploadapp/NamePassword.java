/*
 * Dialog that asks for a Google email and password and hands them to a PicasawebService with
 * setUserCredentials. A sign-in succeeds when the service accepts them, and the accepted pair is
 * then kept for getUseremail and getUserpsw. When both values are given non-empty, the constructor
 * tries them at once, so a caller can check getresult before showing the dialog. OK retries with
 * the typed values and closes only on success, while Cancel closes and leaves result as it was.
 * The static defdisplayurl, used by the Facebook sign-in, shows an address to copy and opens it in
 * the browser.
 */
package uploadapp;

import com.google.gdata.client.photos.PicasawebService;

import java.awt.Desktop;
import java.awt.GridLayout;
import java.net.URI;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Google account sign-in for Picasa Web Albums
 */
public class NamePassword extends javax.swing.JDialog {
    PicasawebService pservice;
    Properties proptext;
    JTextField emailfield = new JTextField(25);
    JPasswordField passwordfield = new JPasswordField(25);
    /**
     * Stays false until a signin succeeds, and is set back to false by any later failed attempt.
     */
    boolean result = false;
    String useremail;
    String userpsw;
    /**
     * Message of the last failed signin, shown by the OK button.
     */
    String signinerror;

    public NamePassword(java.awt.Frame parent, boolean modal, PicasawebService service, String email, String password, Properties deftext) {
        super(parent, modal);
        pservice = service;
        proptext = deftext;
        setName("namepassword");
        // Labels come from the texts properties, and a missing key gives an empty label.
        setTitle(deftext.getProperty("PICASSALOGON", ""));
        emailfield.setName("emailfield");
        emailfield.setText(email);
        passwordfield.setName("passwordfield");
        passwordfield.setText(password);
        JButton okbutton = new JButton(deftext.getProperty("OK", ""));
        okbutton.setName("OKbutton");
        okbutton.addActionListener(e -> {
            // getPassword gives a char array, which is turned into a String for signin.
            if (signin(emailfield.getText(), new String(passwordfield.getPassword())))
                setVisible(false);
            else
                JOptionPane.showMessageDialog(this, signinerror,
                        proptext.getProperty("PICASSAERROR3", "Google refused this account"), JOptionPane.ERROR_MESSAGE);
        });
        JButton canbutton = new JButton(deftext.getProperty("CANCEL", ""));
        canbutton.setName("Canbutton");
        canbutton.addActionListener(e -> setVisible(false));
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        panel.add(new JLabel(deftext.getProperty("PICASSAEMAIL", "")));
        panel.add(emailfield);
        panel.add(new JLabel(deftext.getProperty("PICASSAPSWD", "")));
        panel.add(passwordfield);
        panel.add(okbutton);
        panel.add(canbutton);
        setContentPane(panel);
        pack();
        // A failure of this early attempt shows nothing; it only leaves signinerror set for a
        // later display.
        if (email != null && email.length() > 0 && password != null && password.length() > 0)
            signin(email, password);
    }

    /**
     * useremail and userpsw change only on success, so after a failed retry the getters still give
     * the last accepted pair.
     */
    boolean signin(String email, String password) {
        try {
            // Any exception, whether from rejected credentials or the network, counts as a failed
            // sign-in.
            pservice.setUserCredentials(email, password);
            useremail = email;
            userpsw = password;
            result = true;
        } catch (Exception e) {
            signinerror = e.getMessage();
            result = false;
        }
        return result;
    }

    public boolean getresult() {
        return result;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getUserpsw() {
        return userpsw;
    }

    /**
     * Show an address that the user can copy, and open it in the browser where the desktop can
     * @param url address to show
     */
    public static void defdisplayurl(String url) {
        Properties texts = UploadApp.gettexts();
        try {
            // The browser is tried only where the desktop supports browsing. Any failure is
            // ignored because the address is shown in the dialog either way.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            // the user opens the address shown below
        }
        // A read-only field, so the user can select and copy the address but not change it.
        JTextField urlfield = new JTextField(url, 40);
        urlfield.setName("urlfield");
        urlfield.setEditable(false);
        // This dialog blocks until it is closed, so in Facebookaccess.logon the paste dialog comes
        // only after it.
        JOptionPane.showMessageDialog(null, new Object[] {texts.getProperty("URLMES", ""), urlfield},
                texts.getProperty("URLTITLE", ""), JOptionPane.INFORMATION_MESSAGE);
    }
}
