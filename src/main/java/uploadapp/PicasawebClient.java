/*
 * Thin wrapper around a signed-in PicasawebService for the "default" user feed. It can list
 * albums, create an album, post an entry into the feed of a parent entry, and add tags to a photo.
 * Each URL is built from the fixed feed address or from the feed link of an entry the service
 * returned, so parents must come from earlier service calls. Failures surface as IOException or
 * ServiceException.
 */
package uploadapp;

import com.google.gdata.client.photos.PicasawebService;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.photos.AlbumEntry;
import com.google.gdata.data.photos.GphotoEntry;
import com.google.gdata.data.photos.PhotoEntry;
import com.google.gdata.data.photos.TagEntry;
import com.google.gdata.data.photos.UserFeed;
import com.google.gdata.util.ServiceException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/**
 * Calls to Picasa Web Albums for the signed-in user
 */
public class PicasawebClient {
    static final String userfeed = "https://picasaweb.google.com/data/feed/api/user/default";
    PicasawebService service;

    public PicasawebClient(PicasawebService pservice) {
        service = pservice;
    }

    /**
     * @return the albums of the user
     */
    public List<AlbumEntry> getAlbums() throws IOException, ServiceException {
        // kind=album limits the user feed to album entries.
        return service.getFeed(new URL(userfeed + "?kind=album"), UserFeed.class).getAlbumEntries();
    }

    public AlbumEntry createAlbum(String title, String description, String access, String location)
            throws IOException, ServiceException {
        AlbumEntry album = new AlbumEntry();
        album.setTitle(new PlainTextConstruct(title));
        album.setDescription(new PlainTextConstruct(description));
        album.setAccess(access);
        album.setLocation(location);
        // Posting to the user feed creates the album. The returned entry carries the feed link
        // that insert later posts into.
        return service.insert(new URL(userfeed), album);
    }

    /**
     * Insert an entry into the feed of its parent
     * @return the entry created
     */
    public PhotoEntry insert(GphotoEntry parent, GphotoEntry entry) throws IOException, ServiceException {
        // The result is wrapped as a PhotoEntry whatever kind of entry was posted.
        return new PhotoEntry(service.insert(new URL(parent.getFeedLink().getHref()), entry));
    }

    /**
     * Add the tags, separated by blanks, to the photo
     */
    public void createTag(PhotoEntry photo, String tags) throws IOException, ServiceException {
        // Tags are split on runs of whitespace after trimming, so "  a b " gives "a" and "b", each
        // posted as its own request. An empty or blank string still posts one tag with an empty
        // title.
        for (String tag : tags.trim().split("\\s+")) {
            TagEntry entry = new TagEntry();
            entry.setTitle(new PlainTextConstruct(tag));
            service.insert(new URL(photo.getFeedLink().getHref()), entry);
        }
    }

    public byte[] getBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
