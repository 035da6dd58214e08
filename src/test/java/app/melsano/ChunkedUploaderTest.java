/*
 * Runs ChunkedUploader end to end against an in-process back end started on a Store, with the
 * RequestInterceptor.BACKEND system property pointing requests at it. Each test writes a file into
 * the cache directory and passes it to the shared upload helper with info, chunk and merge URLs.
 * The helper then polls until the uploader's callback has set its answer text. Both tests clear
 * the property and stop the back end in finally, so the next test starts without them.
 */
package app.melsano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.Store;
import kotlin.Unit;
import network.RequestInterceptor;

/** A file goes up in 1 MB chunks that the back end merges into the same bytes. */
@RunWith(RobolectricTestRunner.class)
public class ChunkedUploaderTest {

    @Test
    public void fileUploadsInChunksThatTheBackEndMerges() throws Exception {
        Store store = new Store();
        Backend backend = Backend.start(store);
        // The property is process-wide and other tests in the run set the same key, so it is set
        // only for this test and cleared in finally.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            // 2 MB plus 100 bytes: with 1 MB chunks this makes two full chunks and a 100-byte last
            // one, so a partial final chunk has to be merged too.
            byte[] content = new byte[2 * 1024 * 1024 + 100];
            // A fixed seed gives the same content on every run, so a failing comparison can be
            // reproduced.
            new Random(7).nextBytes(content);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.bin");
            Files.write(file.toPath(), content);
            AtomicReference<String> answer = upload(file, "https://upload.example/upload/chunk");
            assertTrue(answer.get(), answer.get().contains("https://upload.example/files/"));
            // Takes the first stored file, which works because this test's upload is the only one
            // in its fresh Store.
            assertArrayEquals(content, store.uploadedFiles.values().iterator().next());
        } finally {
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }

    @Test
    public void aChunkThatCannotBeSentStillEndsTheUpload() throws Exception {
        Store store = new Store();
        Backend backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        int closedPort;
        // Port 0 lets the system pick a free port; the socket closes at the end of this try,
        // leaving a port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
            Files.write(file.toPath(), "hello".getBytes());
            // the chunk goes to a port nobody listens on: the upload still ends with the merge's answer
            AtomicReference<String> answer = upload(file, "http://127.0.0.1:" + closedPort + "/upload/chunk");
            assertNotNull(answer.get());
            // The answer must be the merge's reply reporting no chunks, not the URL of a stored
            // file.
            assertTrue(answer.get(), answer.get().contains("no chunks"));
        } finally {
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }

    /**
     * Starts an upload with fixed info and merge URLs, empty maps for the two map arguments and
     * false for the flag, and returns the holder that the callback fills.
     */
    private static AtomicReference<String> upload(File file, String chunkUrl) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        new ChunkedUploader().uploadFile(file.getPath(), "https://upload.example/upload/info",
                chunkUrl, "https://upload.example/upload/merge",
                new HashMap<>(), new HashMap<>(), false, text -> {
                    answer.set(text);
                    return Unit.INSTANCE;
                });
        // Polls for about 10 seconds at most (100 rounds of 100 ms), draining Robolectric's main
        // looper each round so work posted to it can run; the loop ends as soon as an answer is
        // set.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Still holds null if no answer came in time, which the callers' assertions then catch.
        return answer;
    }
}
