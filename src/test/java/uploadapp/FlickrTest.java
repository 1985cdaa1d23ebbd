/*
 * Tests the FLICKR path: a sign-in page shown in a URLTITLE message and confirmed through
 * FLICKRLOGMES1, then checks of saved and refused tokens, uploads with titles, descriptions, tags
 * and privacy flags into new, existing or no sets, and cancelling. startlogon passes a fixed key
 * and secret, and signin answers the two dialogs in order, either loading the page as a browser
 * would or only pressing OK. The tests share one server, so they find sets by title and compare
 * photo counts with a count taken first.
 */
package uploadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.WebsitesStandIn;

public class FlickrTest {
    Driver driver;

    FutureTask<Boolean> startlogon(interfacetowebsite website) {
        // A fixed key and secret, passed where the main window passes FLICKRKEY and FLICKRSECRET
        // from the texts.
        return Driver.call(() -> website.logonFlickr(Driver.app, "key", "secret"));
    }

    /** Sign in through the page that the program shows, as the user's browser would */
    boolean signin(FutureTask<Boolean> logon, boolean openpage) throws Exception {
        // With openpage false the page is never loaded, and okwithoutopeningthesigninpageisrefused
        // expects the logon then to fail.
        if (openpage)
            Driver.browse();
        else
            Driver.click(Driver.expect(Driver.app.proptext.getProperty("URLTITLE")), "OK");
        // The confirmation comes after the browser step; OK lets the logon go on.
        Driver.message(Driver.app.proptext.getProperty("FLICKRLOGMES1"));
        return Driver.result(logon);
    }

    interfacetowebsite logon() throws Exception {
        driver = new Driver();
        assertTrue(signin(startlogon(driver.website), true));
        return driver.website;
    }

    @Test
    public void logonthroughthesigninpagesavesthetokenandchecksitnexttime() throws Exception {
        interfacetowebsite website = logon();
        // The username is saved under the key Flickrusername, with a capital F.
        assertTrue(new String(Files.readAllBytes(new File(driver.dirlog, "logid.properties").toPath())).contains("Flickrusername=alice"));
        FutureTask<Boolean> again = startlogon(Driver.login(driver.dirlog));
        Driver.savedaccount("alice", "Yes");
        assertTrue(Driver.result(again));
    }

    @Test
    public void okwithoutopeningthesigninpageisrefused() throws Exception {
        driver = new Driver();
        FutureTask<Boolean> logon = startlogon(driver.website);
        Driver.click(Driver.expect(Driver.app.proptext.getProperty("URLTITLE")), "OK");
        Driver.message(Driver.app.proptext.getProperty("FLICKRLOGMES1"));
        // The error message must carry the server's reason text.
        assertTrue(Driver.message(Driver.app.proptext.getProperty("FLICKRERROR4")).contains("Invalid frob"));
        assertFalse(Driver.result(logon));
    }

    @Test
    public void asavedtokenthatisnolongeracceptedfallsbacktothesigninpage() throws Exception {
        driver = new Driver();
        // A saved account whose token the server refuses, so the program must fall back to the
        // sign-in page.
        Logid saved = new Logid(driver.dirlog.getPath());
        saved.setFlickrusername("alice");
        saved.setFtoken("revoked");
        saved.writelogonid();
        interfacetowebsite website = Driver.login(driver.dirlog);
        FutureTask<Boolean> logon = startlogon(website);
        Driver.savedaccount("alice", "Yes");
        assertTrue(signin(logon, true));
    }

    @Test
    public void uploadstwophotosintoanewsetandgivestheaddress() throws Exception {
        interfacetowebsite website = logon();
        Driver.choosenewalbum(website, "FLICKR", "setform", "Trip", "Mountains");
        // A file that was never created: the upload shows FLICKRERROR3 and returns false, and the
        // uploads after it still work.
        FutureTask<Boolean> missing = Driver.call(() -> website.addphotointoalbum("Gone", "", null, null, null, null, new File(Driver.folder, "gone.jpg"), "FLICKR"));
        Driver.message(Driver.app.proptext.getProperty("FLICKRERROR3"));
        assertFalse(Driver.result(missing));
        File first = Driver.photo("peak");
        File second = Driver.photo("lake");
        // The third and fourth arguments become tags in order, and null ones are left out, giving
        // [snow, rock] here and [water] below.
        assertTrue(Driver.result(Driver.call(() -> website.addphotointoalbum("Peak", "high", "snow", "rock", null, null, first, "FLICKR"))));
        assertTrue(Driver.result(Driver.call(() -> website.addphotointoalbum("Lake", "blue", "water", null, null, null, second, "FLICKR"))));
        WebsitesStandIn.Album set = Driver.standin.albums.stream().filter(a -> a.title.equals("Trip")).findFirst().get();
        assertEquals("Mountains", set.description);
        assertEquals(2, set.photos.size());
        Driver.assertphoto(set.photos.get(0), "Peak", first);
        Driver.assertphoto(set.photos.get(1), "Lake", second);
        assertEquals("[snow, rock]", set.photos.get(0).tags.toString());
        assertEquals("[water]", set.photos.get(1).tags.toString());
        // The expected address ends in the account id and names no set.
        assertEquals("https://www.flickr.com/photos/10001@N00/", Driver.result(Driver.call(() -> website.getURL("FLICKR"))));
    }

    @Test
    public void uploadsonephotowithitsflagsintoanexistingset() throws Exception {
        driver = new Driver();
        WebsitesStandIn.Album set = Driver.standin.newalbum("flickr", "10001@N00", "Birds", "");
        // One photo is already in the set, so the new one must be appended at index 1.
        set.photos.add(Driver.standin.newphoto("flickr", "10001@N00", "Primary", "", new byte[1]));
        assertTrue(signin(startlogon(driver.website), true));
        interfacetowebsite website = driver.website;
        FutureTask<String> choose = Driver.call(() -> website.getselectalbumnamep("", "", "", "owl.jpg", "", null, null, null, null, "FLICKR"));
        Dialog select = Driver.expect("setform");
        Driver.click(select, "rbexist");
        Driver.choose(select, Driver.standin.albums.stream().filter(a -> a.site.equals("flickr")).toList().indexOf(set));
        Driver.type(select, "phototitle", "Owl");
        Driver.type(select, "photodescarea", "At night");
        Driver.type(select, "tagfield", "owl");
        Driver.type(select, "tag1field", "night");
        // Clicks the five option controls, then OK last, so the dialog reads them all before it
        // closes.
        for (String flag : new String[] {"RBprivate", "CBfreinds", "RBsearchhide", "rbmoderate", "RBscreencapture", "OKbutton"})
            Driver.click(select, flag);
        assertEquals("Birds", Driver.result(choose));
        File owl = Driver.photo("owl");
        assertTrue(Driver.result(Driver.call(() -> website.addsinglephotointoalbum(owl, "FLICKR"))));
        assertEquals(2, set.photos.size());
        WebsitesStandIn.Photo photo = set.photos.get(1);
        Driver.assertphoto(photo, "Owl", owl);
        assertEquals("At night", photo.description);
        assertEquals("[owl, night]", photo.tags.toString());
        // Map equality means any extra or missing flag fails too, not just a wrong value.
        assertEquals(Map.of("is_public", "0", "is_friend", "1", "is_family", "0", "hidden", "1", "safety_level", "2", "content_type", "2"), photo.flags);
    }

    @Test
    public void anexistingsetwhenthereisnoneuploadsthephotoswithoutaset() throws Exception {
        driver = new Driver();
        // Removes every flickr set from the shared server, so the existing-set choice has none to
        // offer.
        Driver.standin.albums.removeIf(a -> a.site.equals("flickr"));
        assertTrue(signin(startlogon(driver.website), true));
        interfacetowebsite website = driver.website;
        FutureTask<String> choose = Driver.call(() -> website.getselectalbumnamep("", "", "", "owl.jpg", "", null, null, null, null, "FLICKR"));
        Dialog select = Driver.expect("setform");
        Driver.click(select, "rbexist");
        Driver.type(select, "tagfield", "owl");
        Driver.click(select, "OKbutton");
        // With no set to choose the dialog returns null, yet the uploads below must still succeed
        // outside any set.
        assertNull(Driver.result(choose));
        int before = Driver.photos("flickr");
        assertTrue(Driver.result(Driver.call(() -> website.addsinglephotointoalbum(Driver.photo("owl"), "FLICKR"))));
        assertTrue(Driver.result(Driver.call(() -> website.addphotointoalbum("Moth", "", null, null, null, null, Driver.photo("moth"), "FLICKR"))));
        assertEquals(before + 2, Driver.photos("flickr"));
        assertTrue(Driver.standin.albums.stream().noneMatch(a -> a.site.equals("flickr")));
        // The tag typed in the dialog is not carried over to addphotointoalbum, whose null tag
        // arguments give none.
        assertEquals("[]", Driver.standin.photos.values().stream().filter(p -> p.title.equals("Moth")).findFirst().get().tags.toString());
    }

    @Test
    public void cancelinthedialoguploadsnothing() throws Exception {
        interfacetowebsite website = logon();
        int before = Driver.photos("flickr");
        FutureTask<String> close = Driver.call(() -> website.getselectalbumnamep("", "", "", "x.jpg", "", null, null, null, null, "FLICKR"));
        Dialog setform = Driver.expect("setform");
        // Closes the window through its close box rather than Cancel, which must count as a cancel
        // too.
        SwingUtilities.invokeAndWait(() -> setform.dispatchEvent(new WindowEvent(setform, WindowEvent.WINDOW_CLOSING)));
        assertNull(Driver.result(close));
        assertTrue(website.getopcancel());
        FutureTask<String> choose = Driver.call(() -> website.getselectalbumname("", "", "", "FLICKR"));
        Driver.click(Driver.expect("setform"), "Canbutton");
        assertNull(Driver.result(choose));
        assertTrue(website.getopcancel());
        // After a cancel, addphotointoalbum returns false and uploads nothing.
        assertFalse(Driver.result(Driver.call(() -> website.addphotointoalbum("x", "", null, null, null, null, Driver.photo("x"), "FLICKR"))));
        assertEquals(before, Driver.photos("flickr"));
    }
}
