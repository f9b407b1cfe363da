/*
 * Stores string values as UTF-8 files in a folder under the app's cache dir, one file per key.
 * Every operation resolves the key to a file through file(key): put writes or deletes it,
 * getAsString reads it back, and clear empties the folder.
 */
package dyk.commonlibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Small string cache kept as one file per key in the app's cache dir.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache getCache(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        // A name-based UUID of the key's bytes gives each key a fixed file name with no path
        // characters, so any key string is usable.
        return new File(dir, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }

    public synchronized void put(String key, String value) {
        // Putting null removes the entry, so a later getAsString returns null.
        if (value == null) {
            file(key).delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the key was never put or the cache was cleared.
     */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int n = 0;
            // read may return fewer bytes than asked for, so it loops until the array is full or
            // the stream ends.
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
