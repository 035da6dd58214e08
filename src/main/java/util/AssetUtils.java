/*
 * Reads a bundled asset into a string; readAsset only forwards to readString.
 */
package util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /**
     * The asset's text as UTF-8, or "" when it cannot be read.
     */
    public static String readString(Context context, String fileName) {
        // try-with-resources closes the stream on both paths. A missing asset or a failed read
        // returns "" instead of throwing.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte UTF-8 character from being split across
            // 8192-byte reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static String readAsset(Context context, String fileName) {
        return readString(context, fileName);
    }
}
