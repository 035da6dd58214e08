/*
 * Opens NewsFragment for a channel in a fresh Robolectric activity and checks what its list
 * adapter ends up holding, served by a local Backend whose Store keeps items per channel. Each
 * test gets a new store and server from the Before method, which also points the request
 * interceptor at that server, installs a new AppThemeInstance and sets a device id. After clears
 * the property and stops the server, so no test reaches another test's server. The helpers open a
 * fragment with a channel argument and find the adapter behind its recycler view.
 */
package news;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** A channel's feed lists the back end's items in order; an empty or unknown channel shows the empty layout. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * A new Store for each test instance; tests fill channelNews before calling open.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        // Replaces the theme singleton with a fresh instance before any fragment is opened.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // the device id goes into every request's parameters
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    /**
     * The channel goes in as a Parcelable under the key "channel" with a fixed name, so only the
     * id varies. commitNow makes the view available when this returns.
     */
    private NewsFragment open(String channelId) {
        ChannelBean channel = new ChannelBean();
        channel.setId(channelId);
        channel.setName("要闻");
        Bundle args = new Bundle();
        args.putParcelable("channel", channel);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static BaseQuickAdapter<?, ?> adapter(NewsFragment fragment) {
        // Relies on the view existing, as it does after commitNow; the cast fails if the adapter
        // is not a BaseQuickAdapter.
        RecyclerView list = fragment.getView().findViewById(com.dravator.basic.core.R.id.recyclerView);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    @Test
    public void anEmptyOrUnknownChannelShowsTheEmptyLayout() throws Exception {
        // "empty" has an empty list in the store, while "unknown" has no entry at all; both must
        // end with the empty layout visible and no data.
        store.channelNews.put("empty", new ArrayList<>());
        for (String channel : new String[]{"empty", "unknown"}) {
            NewsFragment fragment = open(channel);
            View empty = fragment.getView().findViewById(com.dravator.basic.core.R.id.nested_scroll_view);
            // Waits for the empty view rather than checking at once, since the load answers
            // asynchronously.
            await(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(0, adapter(fragment).getData().size());
        }
    }

    @Test
    public void aChannelListsTheBackEndsItemsInOrder() throws Exception {
        java.util.List<java.util.Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Gives ids n0 to n2 with titles 新闻0 to 新闻2, all with contentType 1.
            items.add(Http.map("id", "n" + i, "title", "新闻" + i, "contentType", 1));
        }
        store.channelNews.put("c1", items);
        NewsFragment fragment = open("c1");
        // Waits for all three items, then checks that position i holds the i-th title, so the feed
        // keeps the back end's order.
        await(() -> adapter(fragment).getData().size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("新闻" + i, ((com.dravator.basic.dao.model.response.news.NewsItemBean) adapter(fragment).getData().get(i)).getTitle());
        }
    }
}
