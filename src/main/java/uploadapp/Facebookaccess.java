/*
 * Signs a user into Facebook through the implicit OAuth flow, without an embedded browser. logon
 * shows the authorisation address through NamePassword.defdisplayurl, then asks the user to paste
 * back the address the browser lands on. getparameter takes access_token and expires_in out of
 * that address, and with a token the user's albums are fetched once through RestFB. The getters
 * hand out the token, the expiry and the albums, and hold null until a logon has set them.
 */
package uploadapp;

import com.restfb.DefaultFacebookClient;
import com.restfb.types.Album;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.jdesktop.application.SingleFrameApplication;

/**
 * Facebook sign-in through the browser
 */
public class Facebookaccess {
    /**
     * Sent URL-encoded as redirect_uri. The address the user pastes is expected to start with it
     * and to carry the token after '#'.
     */
    static final String redirecturl = "https://www.facebook.com/connect/login_success.html";
    SingleFrameApplication mainapp;
    Properties proptext;
    String authtoken;
    String expire;
    List<Album> albums;

    public Facebookaccess(SingleFrameApplication parent, Properties deftext) {
        mainapp = parent;
        proptext = deftext;
    }

    /**
     * Show the sign-in page, then take the token from the address the browser shows once signed in
     * @return true if signed in
     */
    public boolean logon() {
        // The client_id comes from FACEBOOKAPPID and is empty when that property is unset.
        // response_type=token asks for the token in the fragment of the redirect.
        NamePassword.defdisplayurl("https://www.facebook.com/dialog/oauth?client_id=" + proptext.getProperty("FACEBOOKAPPID", "")
                + "&redirect_uri=" + URLEncoder.encode(redirecturl, StandardCharsets.UTF_8)
                + "&response_type=token&scope=user_photos,publish_stream");
        // A cancelled dialog gives null, so getparameter gives null and the no-token error below
        // is shown.
        String answer = JOptionPane.showInputDialog(null, proptext.getProperty("FACEBOOKLOGMES", "Paste the address that your browser shows once logged into Facebook"),
                proptext.getProperty("FACEBOOKLOGMES1", "Connexion into Facebook"), JOptionPane.QUESTION_MESSAGE);
        authtoken = getparameter(answer, "access_token");
        // expire is set even when the logon then fails, and may be null.
        expire = getparameter(answer, "expires_in");
        try {
            if (authtoken == null)
                throw new Exception(proptext.getProperty("FACEBOOKERROR3", "No access token in this address"));
            // Any failure of this Graph call lands in the same catch as the missing token. The
            // catch shows the message and returns false, and albums keeps whatever an earlier
            // logon stored.
            albums = new DefaultFacebookClient(authtoken).fetchConnection("me/albums", Album.class).getData();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(),
                    proptext.getProperty("FACEBOOKERROR1", "Error logging into Facebook"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Splits on '#', '?' and '&' so the name is found in the query or the fragment, and the first
     * non-empty value wins. Example: "…login_success.html#access_token=AB&expires_in=60" with
     * "expires_in" gives "60", while a bare "access_token=" gives null.
     */
    static String getparameter(String address, String name) {
        if (address == null)
            return null;
        for (String part : address.split("[#?&]"))
            if (part.startsWith(name + "=") && part.length() > name.length() + 1)
                return part.substring(name.length() + 1);
        return null;
    }

    public String getauthtoken() {
        return authtoken;
    }

    public String getexpire() {
        return expire;
    }

    public List<Album> getalbum() {
        return albums;
    }
}
