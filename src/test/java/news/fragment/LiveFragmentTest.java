/*
 * Opens LiveFragment against a back end that was started and then stopped at once, so requests to
 * its address fail, and waits until the page shows its empty-state text. The shows helper walks
 * the view tree depth first and matches a TextView's exact text only where that view and every
 * parent it passed through are visible. After clears the interceptor property.
 */
package news.fragment;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/** The live list: with the back end out of reach the page leaves its loading state for the empty one. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @After
    public void clearBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
    }

    /**
     * A view that is not visible returns false without looking at its children, so text under a
     * hidden parent never counts.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aFailedLoadShowsTheEmptyState() throws Exception {
        Backend backend = Backend.start(new Store());
        backend.stop(); // no network: every request fails
        // The stopped server's url is still set, so requests go to an address that nothing
        // answers.
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // Marks startup stage 1 before the fragment is added.
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Bundle args = new Bundle();
        // A bare ChannelBean with no id is the only argument the fragment gets.
        args.putParcelable("channel", new ChannelBean());
        LiveFragment live = new LiveFragment();
        live.setArguments(args);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();

        // The wait ends only once the empty text is actually shown.
        await(() -> shows(live.requireView(), "暂无内容~"));
    }
}
