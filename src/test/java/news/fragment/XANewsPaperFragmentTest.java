/*
 * Checks XANewsPaperFragment against a local Backend whose Store lists paper issues, each with
 * editions that hold articles. Before starts a fresh server, points the interceptor at it,
 * installs a new theme, marks startup stage 1 and sets a device id; After clears the property and
 * stops the server. The tests read the front page's FrontPageAdapter and the banner adapter to see
 * which issue comes first and which edition's articles are listed. They also check this after the
 * fragment's view is rebuilt, and after a quick swipe away and back in the banner pager.
 */
package news.fragment;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.paper.PaperArticleResult;
import com.dravator.basic.news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import news.adapter.FrontPageAdapter;

/**
 * The e-paper channel: the newest issue comes first in the banner, and below it the
 * articles of that issue's first edition.
 */
@RunWith(RobolectricTestRunner.class)
public class XANewsPaperFragmentTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    /**
     * Builds one edition map whose articleList holds one entry per title, with the lower-cased
     * title as its id; for example, edition("Bridge", "Market") gives ids bridge and market.
     */
    private static Object edition(String... titles) {
        List<Object> articles = new ArrayList<>();
        for (String title : titles) {
            articles.add(Http.map("id", title.toLowerCase(), "title", title));
        }
        return Http.map("articleList", articles);
    }

    @Test
    public void theNewestIssueListsItsFrontPage() throws Exception {
        // The older issue i13 is stored first, yet the front page must come from i14, the newer
        // one.
        store.paperIssues.add(Http.map("id", "i13", "code", "daily", "name", "Daily", "periodTime", "2026-12-13",
                "editionList", List.of(edition("Harbour"))));
        store.paperIssues.add(Http.map("id", "i14", "code", "daily", "name", "Daily", "periodTime", "2026-12-14",
                "editionList", List.of(edition("Bridge", "Market"), edition("Sports"))));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XANewsPaperFragment paper = new XANewsPaperFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, paper).commitNow();

        RecyclerView frontPage = paper.requireView().findViewById(R.id.rv_front_page);
        await(() -> frontPage.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (PaperArticleResult article : ((FrontPageAdapter) frontPage.getAdapter()).getData()) {
            titles.add(article.getTitle());
        }
        // Only the first edition of i14 (Bridge and Market) is listed; neither its second edition
        // with Sports nor the older i13 appears.
        assertEquals(List.of("Bridge", "Market"), titles);
    }

    @Test
    public void anIssuePublishedLaterShowsWhenThePageComesBack() throws Exception {
        store.paperIssues.add(Http.map("id", "i14", "code", "daily", "name", "Daily", "periodTime", "2026-12-14",
                "editionList", List.of(edition("Bridge"))));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XANewsPaperFragment paper = new XANewsPaperFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, paper).commitNow();
        // Waiting for the banner adapter means the first load has finished before the newer issue
        // is stored.
        await(() -> paper.getBannerAdapter() != null);

        // i15 is stored after the first load, so only a new request can bring it in.
        store.paperIssues.add(Http.map("id", "i15", "code", "daily", "name", "Daily", "periodTime", "2026-12-15",
                "editionList", List.of(edition("Harbour"))));
        // a pager tab that goes out of sight and back gets a new view, which asks again
        host.getSupportFragmentManager().beginTransaction().detach(paper).commitNow();
        // Reattaching gives the fragment a new view, and the check waits until the banner's first
        // item carries i15's period time.
        host.getSupportFragmentManager().beginTransaction().attach(paper).commitNow();
        await(() -> "2026-12-15".equals(paper.getBannerAdapter().getItem(0).getPeriodTime()));
    }

    @Test
    public void anIssuesFrontPageThatComesAfterSwipingBackStaysWithThatIssue() throws Exception {
        // The newer i14 is stored first and the older i13 second; banner position 1 holds i13.
        store.paperIssues.add(Http.map("id", "i14", "code", "daily", "name", "Daily", "periodTime", "2026-12-14",
                "editionList", List.of(edition("Bridge"))));
        store.paperIssues.add(Http.map("id", "i13", "code", "daily", "name", "Daily", "periodTime", "2026-12-13",
                "editionList", List.of(edition("Harbour"))));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XANewsPaperFragment paper = new XANewsPaperFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, paper).commitNow();
        RecyclerView frontPage = paper.requireView().findViewById(R.id.rv_front_page);
        await(() -> frontPage.getAdapter() != null);

        // a swipe to the older issue asks for its front page; the swipe back comes before it
        ViewPager2 pager = paper.requireView().findViewById(R.id.viewPager2_carousel);
        // Both switches are instant, with smoothScroll false, so they happen before any looper run
        // delivers a response.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        // Runs the main looper 40 times with 25 ms pauses, about one second, so any late
        // front-page answer is delivered before the check.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // The front page must still show Bridge from i14, not Harbour from the i13 answer that
        // arrived after the swipe back.
        assertEquals("Bridge", ((FrontPageAdapter) frontPage.getAdapter()).getData().get(0).getTitle());
    }
}
