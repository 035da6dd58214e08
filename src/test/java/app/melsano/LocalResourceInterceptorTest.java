/*
 * Checks that LocalResourceInterceptor serves a file in the app's cache directory when its path
 * follows the local host prefix, and returns null for a file in the app's files directory. Both
 * files are written first, so the null cannot come from a missing file.
 */
package app.melsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page reads through the app's local host the cached files that the app hands it, and no other file of the app. */
@RunWith(RobolectricTestRunner.class)
public class LocalResourceInterceptorTest {

    @Test
    public void servesAPickedFileCopyButNotTheAppsOwnFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picked = new File(context.getCacheDir(), "pick_1_photo.txt");
        File own = new File(context.getFilesDir(), "settings.txt");
        Files.write(picked.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        Files.write(own.toPath(), "settings".getBytes(StandardCharsets.UTF_8));

        // The URL is the host prefix followed directly by the absolute path, which already begins
        // with a slash; the first argument is passed as null.
        WebResourceResponse served = LocalResourceInterceptor.Companion.interceptResponse(null, "https://MediaConvergenceXinhua" + picked.getPath());
        assertEquals("photo", new String(served.getData().readAllBytes(), StandardCharsets.UTF_8));
        // The own file exists and holds text, so null here means the interceptor refused it
        // because of where it lives.
        assertNull(LocalResourceInterceptor.Companion.interceptResponse(null, "https://MediaConvergenceXinhua" + own.getPath()));
    }
}
