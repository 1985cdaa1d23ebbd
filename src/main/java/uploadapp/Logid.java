/*
 * Keeps the saved logon data of the three sites as string properties in logid.properties, in the
 * folder given to the constructor. The constructor loads the file when it exists, and starts empty
 * when it does not or cannot be read. The typed getters and setters change only the in-memory
 * Properties, so nothing reaches disk until writelogonid is called. A key that was never set reads
 * as empty text.
 */
package uploadapp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Saved logon data of the three web sites, kept in one file in the folder DIRLOG
 */
public class Logid {
    /**
     * Always dir/logid.properties; the folder need not exist until writelogonid creates it.
     */
    File logfile;
    Properties logdata = new Properties();

    public Logid(String dir) {
        logfile = Paths.get(dir, "logid.properties").toFile();
        if (logfile.exists())
            try (FileInputStream in = new FileInputStream(logfile)) {
                logdata.load(in);
            } catch (IOException e) {
                // A file that fails part way through loading is dropped whole, so callers see no
                // logon data rather than some keys read and others not.
                logdata.clear();
            }
    }

    /**
     * Write the logon data into the file
     */
    public void writelogonid() {
        // Creates the folder on the first save, e.g. a fresh DIRLOG folder; when it already exists
        // mkdirs does nothing.
        if (logfile.getParentFile() != null)
            logfile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(logfile)) {
            // passwords and tokens: readable by the user alone
            logfile.setReadable(false, false);
            // Clearing read for everyone and then granting it back with ownerOnly true leaves
            // group and others without read access; the stream has already created the file, so
            // both calls find it.
            logfile.setReadable(true, true);
            logdata.store(out, "uploadapp logon data");
        } catch (IOException e) {
            // A failed save is shown to the user instead of thrown, so callers carry on with the
            // data held in memory.
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error saving the logon data", JOptionPane.ERROR_MESSAGE);
        }
    }

    String get(String key) {
        // A missing key yields empty text, never null, so callers can test length or compare
        // without a null check.
        return logdata.getProperty(key, "");
    }

    void set(String key, String value) {
        // Properties refuses null values, so null is stored as empty text and later reads back as
        // "".
        logdata.setProperty(key, value == null ? "" : value);
    }

    public String getpicassausername() { return get("picassausername"); }
    public void setpicassausername(String value) { set("picassausername", value); }
    public String getpicassapswd() { return get("picassapswd"); }
    public void setpicassapswd(String value) { set("picassapswd", value); }
    public String getfbusername() { return get("fbusername"); }
    public void setfbusername(String value) { set("fbusername", value); }
    public String getfbuserfirstname() { return get("fbuserfirstname"); }
    public void setfbuserfirstname(String value) { set("fbuserfirstname", value); }
    public String getacces_token() { return get("acces_token"); }
    public void setacces_token(String value) { set("acces_token", value); }
    public String getfbuserid() { return get("fbuserid"); }
    public void setfbuserid(String value) { set("fbuserid", value); }
    public String getexpires() { return get("expires"); }
    public void setexpires(String value) { set("expires", value); }
    public String getFtoken() { return get("Ftoken"); }
    public void setFtoken(String value) { set("Ftoken", value); }
    public String getfrob() { return get("frob"); }
    public void setfrob(String value) { set("frob", value); }
    public String getflickruserid() { return get("flickruserid"); }
    public void setflickruserid(String value) { set("flickruserid", value); }
    public String getflickrrealusername() { return get("flickrrealusername"); }
    public void setflickrrealusername(String value) { set("flickrrealusername", value); }
    public String getFlickrusername() { return get("Flickrusername"); }
    public void setFlickrusername(String value) { set("Flickrusername", value); }

    public int getpermission() {
        try {
            // A missing key reads as empty text, which parseInt rejects, so it yields 0, as does
            // any non-number such as "abc".
            return Integer.parseInt(get("permission"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Stored as decimal text, e.g. 2 becomes "2", which getpermission parses back to 2.
     */
    public void setpermission(int value) { set("permission", Integer.toString(value)); }
}
