/*
 * Swing smoke tests start the app through Driver, then look up components by name, either in the
 * main window or in a dialog obtained with Driver.expect, and check the site list, the action
 * buttons and the Flickr set dialog.
 */
package uploadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;

import javax.swing.JComboBox;

import org.junit.Test;

public class StartTest {
    @Test
    public void themainwindowopenswiththesitesandonebuttonperaction() throws Exception {
        new Driver();
        Container window = Driver.app.getMainFrame().getContentPane();
        assertTrue(window.isShowing());
        JComboBox<?> sites = (JComboBox<?>) Driver.find(window, "sitecombo");
        assertEquals(3, sites.getItemCount());
        // Joining the three items into one string checks their order as well as their names.
        assertEquals("PICASSA FLICKR FACEBOOK", sites.getItemAt(0) + " " + sites.getItemAt(1) + " " + sites.getItemAt(2));
        for (String button : new String[] {"logonbutton", "albumbutton", "photosbutton", "photobutton", "urlbutton"})
            assertNotNull(button, Driver.find(window, button));
    }

    @Test
    public void selectphotoflickrmainopensthesetdialog() throws Exception {
        new Driver();
        SelectPhotoFlickr.main(new String[0]);
        Dialog set = Driver.expect("setform");
        // The dialog's text must include the Flickr album title read from the app's properties.
        assertTrue(Driver.text(set).contains(Driver.app.proptext.getProperty("FLICKRALBUMTITLE")));
        Driver.click(set, "Canbutton");
    }
}
