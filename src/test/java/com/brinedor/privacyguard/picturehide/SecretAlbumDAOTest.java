/*
 * Tests the photo and video hiding DAOs, SecretAlbumDAO and SecretAlbumVideoDAO, on Robolectric's
 * external storage. save takes a path and a list of shown items keyed data, imageID and imageName.
 * It copies the file under mobilesecurity/vid in a folder named after the original's, and records
 * a row that queryData returns with id, origpath, imagesname and newpath. restorePicture writes a
 * copy back to its original path, and deletOriSql drops the row. A missing source, a blocked
 * hidden folder and a vanished restore folder are each expected to give false, and the failed
 * saves add no row.
 */
package com.brinedor.privacyguard.picturehide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.brinedor.privacyguard.videohide.utils.SecretAlbumVideoDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecretAlbumDAOTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Four known bytes go into every test file, so each copy and each restore is compared byte for
     * byte.
     */
    private final byte[] content = {1, 2, 3, 4};

    @Test
    public void photoIsHiddenAndRestored() throws Exception {
        String photo = write("DCIM/a.jpg");
        SecretAlbumDAO dao = new SecretAlbumDAO(context);

        // The list holds just the one shown item for this path; its id and name are expected back
        // in the row.
        assertTrue(dao.save(photo, shown(photo, "7", "a.jpg")));
        List<HashMap<String, String>> hidden = dao.queryData();
        String copy = checkHidden(hidden, photo, "7", "a.jpg");

        // Deleting the original first proves the bytes found after restore came from the hidden
        // copy.
        new File(photo).delete();
        assertTrue(dao.restorePicture(copy, hidden));
        assertArrayEquals(content, Files.readAllBytes(new File(photo).toPath()));
        // Restoring leaves the row in place; queryData is empty only after deletOriSql.
        dao.deletOriSql(copy);
        assertEquals(0, dao.queryData().size());
    }

    @Test
    public void videoIsHiddenAndRestored() throws Exception {
        String video = write("Movies/b.mp4");
        SecretAlbumVideoDAO dao = new SecretAlbumVideoDAO(context);

        // Videos go into the same mobilesecurity/vid tree as photos, which checkHidden verifies
        // for both.
        assertTrue(dao.save(video, shown(video, "9", "b.mp4")));
        List<HashMap<String, String>> hidden = dao.queryData();
        String copy = checkHidden(hidden, video, "9", "b.mp4");

        new File(video).delete();
        assertTrue(dao.restorePicture(copy, hidden));
        assertArrayEquals(content, Files.readAllBytes(new File(video).toPath()));
        dao.deletOriSql(copy);
        assertEquals(0, dao.queryData().size());
    }

    @Test
    public void copiesThatFailAreReported() throws Exception {
        // A photo that is no longer there is not hidden.
        String gone = new File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg").getAbsolutePath();
        SecretAlbumDAO photos = new SecretAlbumDAO(context);
        assertFalse(photos.save(gone, shown(gone, "3", "gone.jpg")));
        assertEquals(0, photos.queryData().size());
        // A video whose hidden folder cannot be made, as a file holds its name, is not hidden.
        String video = write("Clips/c.mp4");
        // A plain file now sits at mobilesecurity/vid/Clips, the path the Clips folder's hidden
        // directory would take, so that directory cannot be made.
        write("mobilesecurity/vid/Clips");
        SecretAlbumVideoDAO videos = new SecretAlbumVideoDAO(context);
        assertFalse(videos.save(video, shown(video, "4", "c.mp4")));
        assertEquals(0, videos.queryData().size());

        // A restore into a folder that is no longer there reports that it failed.
        String photo = write("Trip/a.jpg");
        assertTrue(photos.save(photo, shown(photo, "5", "a.jpg")));
        String clip = write("Films/b.mp4");
        assertTrue(videos.save(clip, shown(clip, "6", "b.mp4")));
        for (String original : new String[] { photo, clip }) {
            new File(original).delete();
            // The folder is empty once its file is gone, so delete removes it and restore has
            // nowhere to write.
            new File(original).getParentFile().delete();
        }
        List<HashMap<String, String>> hiddenPhotos = photos.queryData();
        // get(0) is the only row, since the earlier failed saves added none.
        assertFalse(photos.restorePicture(hiddenPhotos.get(0).get("newpath"), hiddenPhotos));
        List<HashMap<String, String>> hiddenVideos = videos.queryData();
        assertFalse(videos.restorePicture(hiddenVideos.get(0).get("newpath"), hiddenVideos));
    }

    /** The one row: its copy lies in the hidden folder, mirrors the original folder and drops the extension. */
    private String checkHidden(List<HashMap<String, String>> hidden, String original, String id, String name)
            throws IOException {
        assertEquals(1, hidden.size());
        HashMap<String, String> row = hidden.get(0);
        assertEquals(id, row.get("id"));
        assertEquals(original, row.get("origpath"));
        assertEquals(name, row.get("imagesname"));
        String copy = row.get("newpath");
        // For DCIM/a.jpg, folder is DCIM and base is a, so the copy must start with the storage
        // root plus /mobilesecurity/vid/DCIM/a.
        String folder = new File(original).getParentFile().getName();
        String base = name.substring(0, name.lastIndexOf('.'));
        assertTrue(copy, copy.startsWith(Environment.getExternalStorageDirectory() + "/mobilesecurity/vid/" + folder + "/" + base));
        // With no dot anywhere in the path, the extension is dropped and no folder on the way
        // holds a dot either.
        assertFalse(copy, copy.contains("."));
        assertArrayEquals(content, Files.readAllBytes(new File(copy).toPath()));
        return copy;
    }

    private static List<HashMap<String, String>> shown(String path, String id, String name) {
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("data", path);
        item.put("imageID", id);
        item.put("imageName", name);
        List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        items.add(item);
        return items;
    }

    private String write(String relative) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        // Creates any missing folders under the external storage root before the file is written.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file.getAbsolutePath();
    }
}
