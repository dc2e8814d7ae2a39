package app.work;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files that other apps hand over as content or file Uris.
 */
public final class UriFileUtils {
    private UriFileUtils() {
    }

    /**
     * Copies what the Uri names into the app's cache folder and returns the copy's path. A file
     * that can't be read throws SecurityException, as a missing read grant does.
     */
    public static String getFilePath(Context context, Uri uri) {
        File copy = new File(context.getCacheDir(), "imported_file");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new SecurityException("Cannot read " + uri, e);
        }
        return copy.getAbsolutePath();
    }
}
