/*
 * Tests the PICASSA path, whose logon is a name-and-password dialog rather than a browser page: a
 * wrong password keeps the dialog open after an error, a right one saves the account in a file
 * only its owner can read, and the saved account is offered next time. Uploads into a new album,
 * into an existing one described in the dialog, after the album is removed from the server and
 * after a cancel are checked against the shared server.
 */
package uploadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;
import java.util.concurrent.FutureTask;

import org.junit.Test;

import standin.WebsitesStandIn;

public class PicasaTest {
    Driver driver;

    /**
     * Signs in through the namepassword dialog with a fresh Driver and requires the logon to
     * succeed.
     */
    interfacetowebsite logon(String email, String password) throws Exception {
        driver = new Driver();
        FutureTask<Boolean> logon = Driver.call(() -> driver.website.logonpicassa(Driver.app));
        Dialog signin = Driver.expect("namepassword");
        Driver.type(signin, "emailfield", email);
        Driver.type(signin, "passwordfield", password);
        Driver.click(signin, "OKbutton");
        assertTrue(Driver.result(logon));
        return driver.website;
    }

    @Test
    public void logonrefusesawrongpasswordthensavestheaccount() throws Exception {
        driver = new Driver();
        FutureTask<Boolean> logon = Driver.call(() -> driver.website.logonpicassa(Driver.app));
        Dialog signin = Driver.expect("namepassword");
        Driver.type(signin, "emailfield", "bob@example.com");
        Driver.type(signin, "passwordfield", "wrong");
        Driver.click(signin, "OKbutton");
        // The error shows while the sign-in dialog stays open, so the password is corrected in
        // that same dialog.
        Driver.message(Driver.app.proptext.getProperty("PICASSAERROR3"));
        assertTrue(signin.isShowing());
        Driver.type(signin, "passwordfield", "builder");
        Driver.click(signin, "OKbutton");
        assertTrue(Driver.result(logon));
        assertTrue(new String(Files.readAllBytes(new File(driver.dirlog, "logid.properties").toPath())).contains("bob@example.com"));
        // POSIX permissions only, so this check needs a file system that supports them.
        Set<PosixFilePermission> access = Files.getPosixFilePermissions(new File(driver.dirlog, "logid.properties").toPath());
        // Group and others must not be able to read the saved password; the set's text is the
        // failure message.
        assertFalse(access.toString(), access.contains(PosixFilePermission.GROUP_READ) || access.contains(PosixFilePermission.OTHERS_READ));
        interfacetowebsite again = Driver.login(driver.dirlog);
        logon = Driver.call(() -> again.logonpicassa(Driver.app));
        Driver.savedaccount("bob@example.com", "Yes");
        assertTrue(Driver.result(logon));
    }

    @Test
    public void uploadstwophotosintoanewalbumandgivesitsaddress() throws Exception {
        interfacetowebsite website = logon("alice@example.com", "wonderland");
        // No album has been chosen yet, so there is no address.
        assertNull(Driver.result(Driver.call(() -> website.getURL("PICASSA"))));
        Driver.choosenewalbum(website, "PICASSA", "selectalbum", "Holiday", "By the sea");
        File first = Driver.photo("first");
        File second = Driver.photo("second");
        // Title, description, then two tag arguments; a null tag argument adds no tag.
        assertTrue(Driver.result(Driver.call(() -> website.addphotointoalbum("First", "one", "sea", "sun", null, null, first, "PICASSA"))));
        assertTrue(Driver.result(Driver.call(() -> website.addphotointoalbum("Second", "two", "sand", null, null, null, second, "PICASSA"))));
        WebsitesStandIn.Album album = Driver.standin.albums.stream().filter(a -> a.title.equals("Holiday")).findFirst().get();
        assertEquals("By the sea", album.description);
        assertEquals(2, album.photos.size());
        Driver.assertphoto(album.photos.get(0), "First", first);
        Driver.assertphoto(album.photos.get(1), "Second", second);
        assertEquals("[sea, sun]", album.photos.get(0).tags.toString());
        assertEquals("[sand]", album.photos.get(1).tags.toString());
        // The album address ends with the id the server gave the new album.
        assertEquals("https://picasaweb.google.com/alice/" + album.id, Driver.result(Driver.call(() -> website.getURL("PICASSA"))));
        Driver.standin.albums.remove(album); // gone from the website: the next photo fails
        FutureTask<Boolean> third = Driver.call(() -> website.addphotointoalbum("Third", "", null, null, null, null, first, "PICASSA"));
        // The error text is PICASSAERROR2, a space and the photo's title.
        Driver.message(Driver.app.proptext.getProperty("PICASSAERROR2") + " Third");
        assertFalse(Driver.result(third));
    }

    @Test
    public void uploadsonephotodescribedinthedialogintoanexistingalbum() throws Exception {
        interfacetowebsite website = logon("alice@example.com", "wonderland");
        // Created after logon but before the dialog opens, owned by the signed-in account, so its
        // list includes it.
        WebsitesStandIn.Album album = Driver.standin.newalbum("picasa", "alice@example.com", "Garden", "");
        FutureTask<String> choose = Driver.call(() -> website.getselectalbumnamep("", "", "", "rose.jpg", "", null, null, null, null, "PICASSA"));
        Dialog select = Driver.expect("selectalbum");
        Driver.click(select, "rbexist");
        // Selects the album by its position among the server's picasa albums of this owner.
        Driver.choose(select, Driver.standin.albums.stream().filter(a -> a.site.equals("picasa") && a.owner.equals("alice@example.com")).toList().indexOf(album));
        Driver.type(select, "phototitle", "Rose");
        Driver.type(select, "photodescarea", "A red rose");
        // Tags are typed as one space-separated field and stored split, so two words give two
        // tags.
        Driver.type(select, "tagfield", "flower red");
        Driver.click(select, "OKbutton");
        assertEquals("Garden", Driver.result(choose));
        File rose = Driver.photo("rose");
        assertTrue(Driver.result(Driver.call(() -> website.addsinglephotointoalbum(rose, "PICASSA"))));
        assertEquals(1, album.photos.size());
        Driver.assertphoto(album.photos.get(0), "Rose", rose);
        assertEquals("A red rose", album.photos.get(0).description);
        assertEquals("[flower, red]", album.photos.get(0).tags.toString());
    }

    @Test
    public void cancelinthedialoguploadsnothing() throws Exception {
        interfacetowebsite website = logon("alice@example.com", "wonderland");
        FutureTask<String> choose = Driver.call(() -> website.getselectalbumnamep("", "", "", "x.jpg", "", null, null, null, null, "PICASSA"));
        // Cancel makes the dialog return null and sets getopcancel.
        Driver.click(Driver.expect("selectalbum"), "Canbutton");
        assertNull(Driver.result(choose));
        assertTrue(website.getopcancel());
        // A cancelled choice blocks the next addphotointoalbum, which returns false.
        assertFalse(Driver.result(Driver.call(() -> website.addphotointoalbum("x", "", null, null, null, null, Driver.photo("x"), "PICASSA"))));
    }
}
