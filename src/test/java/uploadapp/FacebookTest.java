/*
 * Tests the FACEBOOK path of interfacetowebsite: signing in through the browser page and pasting
 * the address it ends on, reusing or replacing a saved token, and uploading into new and existing
 * albums. Each test makes its own Driver and so gets a fresh logon folder, but the server's albums
 * and photos are shared by all tests, so albums are found by title and counts are compared with a
 * count taken first.
 */
package uploadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.WebsitesStandIn;

public class FacebookTest {
    Driver driver;

    /** Open the sign-in page as the user's browser would, and paste the address it ends on */
    boolean signin(FutureTask<Boolean> logon) throws Exception {
        // browse returns the Location the sign-in page redirects to, the address a user would copy
        // from the browser.
        String signedin = Driver.browse();
        Dialog paste = Driver.expect(Driver.app.proptext.getProperty("FACEBOOKLOGMES1"));
        // The paste dialog's only text field is found by the empty name.
        Driver.type(paste, "", signedin);
        Driver.click(paste, "OK");
        return Driver.result(logon);
    }

    interfacetowebsite logon() throws Exception {
        driver = new Driver();
        assertTrue(signin(Driver.call(() -> driver.website.logonFB(Driver.app))));
        return driver.website;
    }

    @Test
    public void logonthroughthesigninpagesavesthetokenandreusesit() throws Exception {
        logon();
        // The first logon has written the account to disk, not just held it in memory.
        assertTrue(new String(Files.readAllBytes(new File(driver.dirlog, "logid.properties").toPath())).contains("fbusername=Liddell"));
        // A second interfacetowebsite on the same folder reads the saved account, so it offers
        // that account instead of the sign-in page.
        interfacetowebsite again = Driver.login(driver.dirlog);
        FutureTask<Boolean> logon = Driver.call(() -> again.logonFB(Driver.app));
        Driver.savedaccount("Alice Liddell", "Yes");
        assertTrue(Driver.result(logon));
    }

    @Test
    public void anaddresswithoutatokenisrefused() throws Exception {
        driver = new Driver();
        FutureTask<Boolean> logon = Driver.call(() -> driver.website.logonFB(Driver.app));
        Driver.browse();
        Dialog paste = Driver.expect(Driver.app.proptext.getProperty("FACEBOOKLOGMES1"));
        // An address that carries an error and no token; the program must show FACEBOOKERROR1 and
        // the logon must return false.
        Driver.type(paste, "", "https://www.facebook.com/connect/login_success.html#error=access_denied");
        Driver.click(paste, "OK");
        Driver.message(Driver.app.proptext.getProperty("FACEBOOKERROR1"));
        assertFalse(Driver.result(logon));
    }

    @Test
    public void asavedtokenthatisnolongeracceptedfallsbacktothesigninpage() throws Exception {
        driver = new Driver();
        // Writes a saved account straight into the folder, with a token the server no longer
        // accepts, before the program reads it.
        Logid saved = new Logid(driver.dirlog.getPath());
        saved.setfbusername("Liddell");
        saved.setfbuserfirstname("Alice");
        saved.setacces_token("revoked");
        saved.writelogonid();
        interfacetowebsite website = Driver.login(driver.dirlog);
        FutureTask<Boolean> logon = Driver.call(() -> website.logonFB(Driver.app));
        Driver.savedaccount("Alice Liddell", "Yes");
        // Accepting the saved account still ends on the sign-in page, and that logon must succeed.
        assertTrue(signin(logon));
    }

    @Test
    public void uploadstwophotosintoanewalbumandgivesitsaddress() throws Exception {
        interfacetowebsite website = logon();
        Driver.choosenewalbum(website, "FACEBOOK", "selectfbalbum", "Party", "Birthday");
        File first = Driver.photo("cake");
        File second = Driver.photo("candles");
        assertTrue(Driver.result(Driver.call(() -> website.addphotointoalbum("Cake", "", null, null, null, null, first, "FACEBOOK"))));
        assertTrue(Driver.result(Driver.call(() -> website.addphotointoalbum("Candles", "", null, null, null, null, second, "FACEBOOK"))));
        // Found by title because the server's album list is shared with other tests.
        WebsitesStandIn.Album album = Driver.standin.albums.stream().filter(a -> a.title.equals("Party")).findFirst().get();
        assertEquals("Birthday", album.description);
        assertEquals(2, album.photos.size());
        Driver.assertphoto(album.photos.get(0), "Cake", first);
        Driver.assertphoto(album.photos.get(1), "Candles", second);
        // The album address is built from the id the server gave the new album.
        assertEquals("https://www.facebook.com/album.php?aid=" + album.id, Driver.result(Driver.call(() -> website.getURL("FACEBOOK"))));
    }

    @Test
    public void uploadsonephotonamedinthedialogintoanexistingalbum() throws Exception {
        driver = new Driver();
        // Made before logon, so the album list the dialog loads includes it.
        WebsitesStandIn.Album album = Driver.standin.newalbum("facebook", "100001", "Pets", "");
        assertTrue(signin(Driver.call(() -> driver.website.logonFB(Driver.app))));
        interfacetowebsite website = driver.website;
        FutureTask<String> choose = Driver.call(() -> website.getselectalbumnamep("", "", "", "cat.jpg", "", null, null, null, null, "FACEBOOK"));
        Dialog select = Driver.expect("selectfbalbum");
        Driver.click(select, "rbexist");
        // Selects the album by its position among the server's facebook albums.
        Driver.choose(select, Driver.standin.albums.stream().filter(a -> a.site.equals("facebook")).toList().indexOf(album));
        // The title typed in the dialog, not the file name cat.jpg, becomes the photo title.
        Driver.type(select, "phototitle", "My cat");
        Driver.click(select, "OKbutton");
        assertEquals("Pets", Driver.result(choose));
        File cat = Driver.photo("cat");
        assertTrue(Driver.result(Driver.call(() -> website.addsinglephotointoalbum(cat, "FACEBOOK"))));
        assertEquals(1, album.photos.size());
        Driver.assertphoto(album.photos.get(0), "My cat", cat);
    }

    @Test
    public void cancelinthedialogofthemainwindowuploadsnothing() throws Exception {
        // Hands the logged-on website to the main window, so its buttons act on it.
        Driver.app.website = logon();
        int before = Driver.photos("facebook");
        File photo = Driver.photo("unwanted");
        SwingUtilities.invokeAndWait(() -> Driver.app.sitecombo.setSelectedItem("FACEBOOK"));
        Driver.click(Driver.app.getMainFrame().getContentPane(), "photobutton");
        Dialog chooser = Driver.expect("Open");
        // Types the full path into the file chooser's name field, then presses its Open button.
        Driver.type(chooser, "", photo.getPath());
        Driver.click(chooser, "Open");
        Driver.click(Driver.expect("selectfbalbum"), "Canbutton");
        // Waits for a job queued behind the Cancel click, so the photo button's action has got
        // past the dialog before the checks run.
        Driver.result(Driver.call(() -> null));
        assertTrue(Driver.app.website.getopcancel());
        // No new photo reached the server's facebook photos.
        assertEquals(before, Driver.photos("facebook"));
    }
}
