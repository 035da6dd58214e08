package app.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Where downloaded files (splash adverts, documents) are kept.
 */
public class FileUtils {

    public static String getDownloadDir() {
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean deleteFile(File file) {
        return com.blankj.utilcode.util.FileUtils.delete(file);
    }

    /** The part of the file name after the last dot, or "" when there is none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** True for a link to an Android package file (its path ends in ".apk"). */
    public static boolean isApkUrl(String url) {
        return url != null && android.net.Uri.parse(url).getPath() != null
                && android.net.Uri.parse(url).getPath().toLowerCase(java.util.Locale.ROOT).endsWith(".apk");
    }

    /** The app's own pictures folder, made when missing. */
    public static String getImageDir(Context context) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir.getPath();
    }

    /** The length in seconds of an audio or video file (0 when it can't be read). */
    public static int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0 : (int) (Long.parseLong(millis) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
