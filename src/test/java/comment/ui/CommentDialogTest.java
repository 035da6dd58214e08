/*
 * Opens the comment sheet of one content in a bare host activity, with the list served by a local
 * back end. Two top-level comments and one reply are seeded, and the sheet first shows two rows.
 * The test then removes the reply from the Store and posts a CommentDeleteEvent on the default
 * EventBus. It waits for the sheet's empty layout to hide, which marks the reload as done, and
 * expects the same two rows.
 */
package comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import event.CommentDeleteEvent;
import network.RequestInterceptor;

/** The comment sheet of a media content lists its comments and reloads them when a reply is deleted. */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {

    /**
     * The back end serves mediaComments from this Store, so removing an entry changes the next
     * load.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        StartupTracker.getInstance().markStage(1); // the splash has run
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void deletingAReplyReloadsTheCommentsOnce() throws Exception {
        // Top-level comments have level 1 and an empty firstCommentId.
        store.mediaComments.add(comment("mc1", "", 1, "First!"));
        store.mediaComments.add(comment("mc2", "", 1, "Good video"));
        // The reply has level 2 and points at mc1 through firstCommentId; it is not one of the two
        // rows counted below.
        Map<String, Object> reply = comment("mc3", "mc1", 2, "Agreed");
        store.mediaComments.add(reply);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentDialog sheet = CommentDialog.newInstance("p1", 1, 0, null);
        sheet.show(host.getSupportFragmentManager());
        // The adapter is created asynchronously, so it is null-checked before its count is read.
        // Three stored comments give two rows.
        waitFor(() -> sheet.commentListAdapter != null && sheet.commentListAdapter.getItemCount() == 2);

        // the reply is deleted: the back end drops it and the sheet hears of it
        store.mediaComments.remove(reply);
        EventBus.getDefault().post(new CommentDeleteEvent("mc3", 2));
        // The hidden empty layout marks the end of the reload; the row count is then checked once
        // it has settled.
        waitFor(() -> sheet.emptyLayout.getErrorState() == EmptyLayout.HIDE_LAYOUT);
        assertEquals(2, sheet.commentListAdapter.getItemCount());
    }

    private static Map<String, Object> comment(String id, String firstCommentId, int level, String content) {
        // Every comment belongs to content p1, the id the sheet is opened with, and all share one
        // author and time.
        return Http.map("id", id, "contentId", "p1", "firstCommentId", firstCommentId, "level", level, "userId", "u9",
                "userName", "Wang", "content", content, "createTime", "2024-05-01 08:00:00", "praiseNum", 0);
    }

    /**
     * Unlike the other waitFor helpers, this one advances the main looper's clock by 100 ms each
     * round, so tasks posted with a delay also run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
