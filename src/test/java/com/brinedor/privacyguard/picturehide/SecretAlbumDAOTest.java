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
    private final byte[] content = {1, 2, 3, 4};

    @Test
    public void photoIsHiddenAndRestored() throws Exception {
        String photo = write("DCIM/a.jpg");
        SecretAlbumDAO dao = new SecretAlbumDAO(context);

        assertTrue(dao.save(photo, shown(photo, "7", "a.jpg")));
        List<HashMap<String, String>> hidden = dao.queryData();
        String copy = checkHidden(hidden, photo, "7", "a.jpg");

        new File(photo).delete();
        dao.restorePicture(copy, hidden);
        assertArrayEquals(content, Files.readAllBytes(new File(photo).toPath()));
        dao.deletOriSql(copy);
        assertEquals(0, dao.queryData().size());
    }

    @Test
    public void videoIsHiddenAndRestored() throws Exception {
        String video = write("Movies/b.mp4");
        SecretAlbumVideoDAO dao = new SecretAlbumVideoDAO(context);

        assertTrue(dao.save(video, shown(video, "9", "b.mp4")));
        List<HashMap<String, String>> hidden = dao.queryData();
        String copy = checkHidden(hidden, video, "9", "b.mp4");

        new File(video).delete();
        dao.restorePicture(copy, hidden);
        assertArrayEquals(content, Files.readAllBytes(new File(video).toPath()));
        dao.deletOriSql(copy);
        assertEquals(0, dao.queryData().size());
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
        String folder = new File(original).getParentFile().getName();
        String base = name.substring(0, name.lastIndexOf('.'));
        assertTrue(copy, copy.startsWith(Environment.getExternalStorageDirectory() + "/mobilesecurity/vid/" + folder + "/" + base));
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
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file.getAbsolutePath();
    }
}
