package news;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** Job 6: a channel's feed shows the back end's items in order, load-more appends the next page, an empty or unknown channel shows the empty layout. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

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
        RecyclerView list = fragment.getView().findViewById(com.dravator.basic.core.R.id.recyclerView);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static List<String> titles(NewsFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (Object item : adapter(fragment).getData()) {
            titles.add(((NewsItemBean) item).getTitle());
        }
        return titles;
    }

    @Test
    public void listShowsTheChannelsItemsInOrderAndLoadMoreAppendsTheNextPage() throws Exception {
        List<Map<String, Object>> items = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            items.add(Http.map("id", "n" + i, "title", "新闻" + i, "contentType", 1));
            expected.add("新闻" + i);
        }
        store.channelNews.put("ch1", items);
        store.channelCarousels.put("ch1", new ArrayList<>(List.of(Http.map("id", "c1", "title", "轮播", "contentType", 1))));
        NewsFragment fragment = open("ch1");
        for (int i = 0; i < 100; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(30); }
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { if (e.getKey().getName().startsWith("Rx")) { System.err.println("DEBUGFEEDS thread " + e.getKey().getName()); for (StackTraceElement s : e.getValue()) System.err.println("DEBUGFEEDS   " + s); } }
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(e -> { System.err.println("DEBUGFEEDS rxerr"); e.printStackTrace(); });
        java.util.HashMap<String, String> m = new java.util.HashMap<>(); m.put("channelId", "ch1");
        try { System.err.println("DEBUGFEEDS direct " + com.dravator.basic.common.http.RetrofitManager.getInstance().create(api.NewsApi.class).getContentListRx(m).blockingFirst().string().length()); } catch (Throwable e) { System.err.println("DEBUGFEEDS directerr"); e.printStackTrace(); }
        fragment.presenter.requestNewsData(fragment.getChannel(), 1);
        for (int i = 0; i < 100; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(30); }
        System.err.println("DEBUGFEEDS presenter=" + fragment.presenter + " channel=" + fragment.getChannel() + " items=" + adapter(fragment).getData().size());

        await(() -> adapter(fragment).getData().size() == 20);
        assertEquals(expected.subList(0, 20), titles(fragment));
        assertEquals(View.VISIBLE, fragment.bannerCarousel.getVisibility());

        fragment.onLoadMore(null);
        await(() -> adapter(fragment).getData().size() == 25);
        assertEquals(expected, titles(fragment));
    }

    @Test
    public void anEmptyOrUnknownChannelShowsTheEmptyLayout() throws Exception {
        store.channelNews.put("empty", new ArrayList<>());
        for (String channel : new String[]{"empty", "unknown"}) {
            NewsFragment fragment = open(channel);
            View empty = fragment.getView().findViewById(com.dravator.basic.core.R.id.nested_scroll_view);
            await(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(0, adapter(fragment).getData().size());
        }
    }
}
