/*
 * Keeps one process-wide reader that loads a named asset fully into memory. initialize must run
 * before getInstance returns anything but null.
 */
package gameplay.casinomobile.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's bundled assets.
 */
public class FileManager {
    private static FileManager instance;
    private final Context context;

    private FileManager(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        // The application context is kept so that the singleton does not hold on to an Activity.
        instance = new FileManager(context.getApplicationContext());
    }

    public static FileManager getInstance() {
        return instance;
    }

    public byte[] allBytes(String name) throws IOException {
        // open throws IOException for a missing asset, and try-with-resources closes the stream on
        // every path.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1)
                out.write(buffer, 0, count);
            return out.toByteArray();
        }
    }
}
