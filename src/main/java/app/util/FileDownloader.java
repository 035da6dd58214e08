/*
 * Downloads a URL into a directory, naming the file after the URL's last path segment. All
 * downloads run on one shared background thread, one after another. A set of URLs in progress
 * drops repeat requests for a URL that is already queued or running. Bytes go to a ".part" file
 * and are renamed onto the target name only after the body has been fully read, so isFileExists,
 * which checks for a non-empty target, never sees a half-written file from this path. Listener
 * callbacks run on the worker thread.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.RequestInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a directory under the URL's file name, one background download per URL.
 */
public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * One thread: a second URL waits until the first download finishes.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guarded by synchronizing on the set itself; a URL stays here from acceptance until the
     * worker's finally block.
     */
    private final Set<String> running = new HashSet<>();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isFileExists(String url, String dir) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir, getFileName(url));
        return file.exists() && file.length() > 0;
    }

    public void download(String url, String dir, DownloadListener listener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            if (listener != null) listener.onFailure();
            return;
        }
        synchronized (running) {
            // A duplicate request returns without calling its listener; only the first caller's
            // listener hears the outcome.
            if (!running.add(url)) {
                return;
            }
        }
        executor.execute(() -> {
            File target = new File(dir, getFileName(url));
            File part = new File(dir, getFileName(url) + ".part");
            // The request passes through RequestInterceptor.toBackend before it is sent, and
            // try-with-resources closes the response on every path.
            try (Response response = client.newCall(RequestInterceptor.toBackend(new Request.Builder().url(url).build())).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // The directory is created only once a successful response has arrived.
                new File(dir).mkdirs();
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is a percentage: 4096 of 16384 bytes gives 25. When the length
                        // is unknown (contentLength -1), no progress is reported.
                        if (listener != null && total > 0) listener.onProgress((int) (done * 100 / total));
                    }
                }
                if (!part.renameTo(target)) {
                    throw new java.io.IOException("rename failed: " + target);
                }
                if (listener != null) listener.onSuccess(target);
            } catch (Exception e) {
                // Any failure, including a failed rename, removes the partial file; a complete
                // target file written earlier is left untouched.
                part.delete();
                if (listener != null) listener.onFailure();
            } finally {
                synchronized (running) {
                    // Removing the URL in finally lets it be downloaded again after either success
                    // or failure.
                    running.remove(url);
                }
            }
        });
    }

    public interface DownloadListener {
        void onFailure();

        void onProgress(int progress);

        void onSuccess(File file);
    }
}
