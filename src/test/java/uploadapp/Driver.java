/*
 * Launches UploadApp once per JVM with all http and https traffic sent through a local
 * WebsitesStandIn server acting as proxy, then drives the program's Swing dialogs by component
 * name or text, as a user would. Jobs are put on the event thread with call and awaited with
 * result, while the test thread polls for the dialogs they open with expect and answers them with
 * type, click and choose. Shared state lives in static fields set by start; each Driver instance
 * adds its own temporary DIRLOG folder and interfacetowebsite, so logon data does not carry over
 * from one test to the next.
 */
package uploadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jdesktop.application.Application;

import standin.WebsitesStandIn;

/**
 * Runs the program against the stand-in, and answers its dialogs as a user would
 */
class Driver {
    /**
     * Shared by every test: one server, one application and one temporary folder, all created by
     * start.
     */
    static WebsitesStandIn standin;
    static UploadApp app;
    static File folder;
    interfacetowebsite website;
    File dirlog;

    /** The program as UploadApp starts it, with a fresh folder for the logon data */
    Driver() throws Exception {
        start();
        // Disposes any dialog still open from before, e.g. one left showing when an earlier test
        // failed, so expect and result start with none on screen.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows())
                if (window instanceof Dialog)
                    window.dispose();
        });
        // A new folder under the shared temporary folder on each construction, so each test starts
        // with no saved logon data.
        dirlog = Files.createTempDirectory(folder.toPath(), "dirlog").toFile();
        website = login(dirlog);
    }

    /** Another interfacetowebsite, as UploadApp creates it, on the logon data in dir */
    static interfacetowebsite login(File dir) throws Exception {
        // Changes the application's shared proptext, so later button actions in the main window
        // also use dir.
        app.proptext.setProperty("DIRLOG", dir.getPath());
        // Built on the event thread, as startup builds it, and awaited with get, which has no
        // timeout.
        return call(() -> new interfacetowebsite("uploadapp", app.proptext)).get();
    }

    static synchronized void start() throws Exception {
        // Runs its body only once: later calls see standin already set and return; synchronized
        // keeps two callers from starting two servers.
        if (standin != null)
            return;
        folder = Files.createTempDirectory("uploadapp").toFile();
        standin = new WebsitesStandIn(0, new File(folder, "uploads"));
        // Routes both schemes through the local server as proxy, and the trust store below lets
        // https connections to it pass certificate checks.
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", Integer.toString(standin.port()));
        }
        System.setProperty("javax.net.ssl.trustStore", WebsitesStandIn.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", WebsitesStandIn.PASSWORD);
        // The loop polls every 50 ms, up to 200 times or about 10 seconds, until the event thread
        // reports an instance whose startup has set website.
        Application.launch(UploadApp.class, new String[0]);
        for (int i = 0; i < 200 && (app == null || app.website == null); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> app = Application.getInstance(UploadApp.class));
        }
    }

    /** Run on the event thread, as the buttons do */
    static <T> FutureTask<T> call(Callable<T> job) {
        FutureTask<T> task = new FutureTask<>(job);
        // invokeLater rather than invokeAndWait, so the test thread stays free to answer the modal
        // dialogs the job opens.
        SwingUtilities.invokeLater(task);
        return task;
    }

    /** The result of a job, failing on any dialog left open */
    static <T> T result(FutureTask<T> task) throws Exception {
        // Polls every 50 ms up to 200 times; a showing dialog is allowed for the first 21 rounds,
        // about one second, and after that fails the test with its title and text.
        for (int i = 0; i < 200 && !task.isDone(); i++) {
            Dialog open = top();
            if (open != null && i > 20)
                fail("unexpected dialog " + open.getTitle() + ": " + text(open));
            Thread.sleep(50);
        }
        // get then waits at most one more second, throwing TimeoutException if the job still has
        // not finished.
        return task.get(1, TimeUnit.SECONDS);
    }

    static Dialog top() {
        Dialog top = null;
        // Keeps a showing dialog when none is picked yet or when it is owned by the current pick,
        // so a nested dialog wins over its owner; among unrelated dialogs the pick follows the
        // order of Window.getWindows.
        for (Window window : Window.getWindows())
            if (window instanceof Dialog && window.isShowing() && (top == null || window.getOwner() == top))
                top = (Dialog) window;
        return top;
    }

    /** The dialog now showing, which must be the one with this name or title */
    static Dialog expect(String nameortitle) throws Exception {
        for (int i = 0; i < 200; i++) {
            Dialog open = top();
            // Matches either the component name the program set or the window title, e.g.
            // "selectalbum" or the URLTITLE text.
            if (open != null && (nameortitle.equals(open.getName()) || nameortitle.equals(open.getTitle())))
                return open;
            if (open != null && i > 20)
                fail("expected " + nameortitle + ", but " + open.getTitle() + ": " + text(open));
            Thread.sleep(50);
        }
        // Reached only when no dialog showed in all 200 rounds, about ten seconds.
        throw new AssertionError("no dialog " + nameortitle);
    }

    /**
     * Collects label and text-component contents depth first, each followed by a space, for
     * failure messages and contains checks.
     */
    static String text(Container container) {
        StringBuilder text = new StringBuilder();
        for (Component component : container.getComponents()) {
            if (component instanceof JLabel)
                text.append(((JLabel) component).getText()).append(' ');
            if (component instanceof JTextComponent)
                text.append(((JTextComponent) component).getText()).append(' ');
            if (component instanceof Container)
                text.append(text((Container) component));
        }
        return text.toString();
    }

    /** The component with this name, or the button or text field with this text */
    static Component find(Container container, String name) {
        for (Component component : container.getComponents()) {
            // An empty name matches the first text component, e.g. the only field of the paste
            // dialog or the file chooser's name field; otherwise a component name or a button
            // caption matches.
            if (name.isEmpty() ? component instanceof JTextComponent : name.equals(component.getName())
                    || component instanceof AbstractButton && name.equals(((AbstractButton) component).getText()))
                return component;
            // Searches depth first, so the first match in component order wins and null means none
            // anywhere below.
            Component inside = component instanceof Container ? find((Container) component, name) : null;
            if (inside != null)
                return inside;
        }
        return null;
    }

    static void click(Container container, String name) throws Exception {
        AbstractButton button = (AbstractButton) find(container, name);
        assertTrue(name + " in " + text(container), button != null);
        // doClick runs later on the event thread and may block there inside a modal dialog, so the
        // test thread only sleeps 100 ms instead of waiting for it.
        SwingUtilities.invokeLater(button::doClick);
        Thread.sleep(100);
    }

    static void type(Container container, String name, String text) throws Exception {
        // Replaces the field's whole text; the component found must be a text component.
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) find(container, name)).setText(text));
    }

    static void choose(Container container, int index) throws Exception {
        // Only for a combo box named comboname; an index of -1 clears the selection.
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) find(container, "comboname")).setSelectedIndex(index));
    }

    /** Answer the message that shows an address, as its user: open it in the browser, then OK */
    static String browse() throws Exception {
        Dialog message = expect(app.proptext.getProperty("URLTITLE"));
        // Loads the address in the urlfield as a browser would, but without following redirects,
        // so the Location header of the first answer can be returned.
        HttpURLConnection page = (HttpURLConnection) new URL(((JTextComponent) find(message, "urlfield")).getText()).openConnection();
        page.setInstanceFollowRedirects(false);
        // Any status below 400 passes, e.g. 200 or a 302 redirect.
        assertTrue(page.getResponseCode() < 400);
        click(message, "OK");
        return page.getHeaderField("Location");
    }

    /** Choose a new album with this title and description in the site's dialog */
    static void choosenewalbum(interfacetowebsite website, String site, String dialog, String title, String description) throws Exception {
        // The job waits on the event thread for the dialog, which the test thread fills in; its
        // result must be the typed title.
        FutureTask<String> choose = call(() -> website.getselectalbumname("", "", "", site));
        Dialog select = expect(dialog);
        type(select, "namesetfield", title);
        type(select, "Descarea", description);
        click(select, "OKbutton");
        assertEquals(title, result(choose));
    }

    /** The photo files that a test uploads */
    static File photo(String name) throws Exception {
        File file = new File(folder, name + ".jpg");
        // The contents are the name plus fixed text, so each photo's bytes differ and assertphoto
        // can tell them apart.
        Files.write(file.toPath(), (name + " image bytes").getBytes());
        return file;
    }

    static void assertphoto(WebsitesStandIn.Photo photo, String title, File file) throws Exception {
        assertEquals(title, photo.title);
        // Compares the bytes as text, which holds because photo writes plain text.
        assertEquals(new String(Files.readAllBytes(file.toPath())), new String(photo.bytes));
    }

    /** Answer Yes or No to the offer of the saved account */
    static void savedaccount(String account, String answer) throws Exception {
        // The offer is found by the PICASSAUPLOADWS title in the tests of all three sites, and
        // must mention the saved account.
        Dialog offer = expect(app.proptext.getProperty("PICASSAUPLOADWS"));
        assertTrue(text(offer), text(offer).contains(account));
        click(offer, answer);
    }

    static String message(String title) throws Exception {
        Dialog message = expect(title);
        String text = text(message);
        click(message, "OK");
        return text;
    }

    static int photos(String site) {
        // Counts photos in any album or none by the site key used in WebsitesStandIn, e.g.
        // "flickr" rather than the combo's "FLICKR".
        return (int) standin.photos.values().stream().filter(p -> p.site.equals(site)).count();
    }
}
