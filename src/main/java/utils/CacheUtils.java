/*
 * Measures and empties the app's internal and external cache folders with two recursive walks.
 * size adds up file lengths; delete removes the contents depth-first and keeps the two top
 * folders.
 */
package utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its size (the internal and external cache folders), shown like "1.5MB", and
 * clearing it.
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Units are binary: 1023 gives "1023B", 1536 gives "1.5KB" and 1572864 gives "1.5MB".
            // Locale.US keeps the decimal separator a dot.
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir(), false);
        delete(context.getExternalCacheDir(), false);
    }

    private static long size(File file) {
        // A null folder, such as an unavailable external cache, counts as zero bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    private static void delete(File file, boolean self) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        // The children are deleted first because File.delete fails on a folder that is not empty.
        // The roots are passed self=false, so the cache folders themselves remain.
        if (self) {
            file.delete();
        }
    }
}
