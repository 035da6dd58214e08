/*
 * Exercises NewsListAdapter inside a real RecyclerView on a Robolectric AppCompatActivity, feeding
 * it items that Gson parses from JSON shaped like the back end's channel data. Most tests use the
 * helpers: host() resets the theme singleton and builds an activity, and show() attaches a
 * vertical list 1080 by 20000 tall, so every row is laid out at once. parse() turns JSON into
 * NewsItemBean lists, layout() measures and lays out again after the data changes, and texts()
 * gathers every TextView string under a row. Several tests swap in a second card at the same
 * position and lay out again, so the same row is bound anew, and check that it now reflects the
 * new card.
 */
package app.news.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.config.AppFeatureConfig;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsBigPicHolder;
import com.dravator.basic.core.holder.NewsNoPicHolder;
import com.dravator.basic.core.holder.NewsSmallPicRightHolder;
import com.dravator.basic.core.holder.NewsThreePicHolder;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;

/** The feed adapter maps each item to its card, which binds the item's title; an unknown pattern gets the text card. */
@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {

    @Test
    public void eachCardBindsItsItemAndAnUnknownPatternFallsBackToTheTextCard() {
        // A fresh theme instance keeps settings from earlier tests from carrying over into this
        // one.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        AppThemeInstance.getInstance().getAppTheme().setListviewRatio("3:2"); // as the back end's theme gives it
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the list as the back end's channel JSON gives it: content type 1 is an article, 4 a video
        List<NewsItemBean> items = new Gson().fromJson("["
                + "{'id':'a1','contentType':1,'mListpattern':4,'articleBean':{'id':'a1','title':'Text card'}},"
                + "{'id':'a2','contentType':1,'mListpattern':1,'articleBean':{'id':'a2','title':'One picture','mCoverImg_s':'https://img.example/1.png'}},"
                + "{'id':'a3','contentType':1,'mListpattern':3,'articleBean':{'id':'a3','title':'Three pictures'}},"
                + "{'id':'a4','contentType':1,'mListpattern':2,'articleBean':{'id':'a4','title':'Big picture'}},"
                + "{'id':'v1','contentType':4,'mListpattern':10,'articleBean':{'id':'v1','title':'A video'}},"
                + "{'id':'a5','contentType':1,'mListpattern':77,'articleBean':{'id':'a5','title':'Unknown pattern'}}]",
                new TypeToken<List<NewsItemBean>>() { }.getType());
        NewsListAdapter adapter = new NewsListAdapter(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // 20000 px of height leaves room for all six cards, so the layout creates a child for each
        // item and the child count can be checked against the item count.
        host.setContentView(list, new ViewGroup.LayoutParams(1080, 20000));
        adapter.setItems(true, items);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        // Expected view types by position: the list pattern for the four articles (4, 1, 3, 2),
        // 103 for the video item whose pattern is 10, and 77 for the unknown pattern, which keeps
        // its number as its type but gets the text card holder.
        int[] types = {4, 1, 3, 2, 103, 77};
        Class<?>[] holders = {NewsNoPicHolder.class, NewsSmallPicRightHolder.class, NewsThreePicHolder.class,
                NewsBigPicHolder.class, NewsVideoHolder.class, NewsNoPicHolder.class};
        assertEquals(types.length, list.getChildCount());
        for (int i = 0; i < types.length; i++) {
            NewsItemBean item = items.get(i);
            // The title serves as the assertion message, so a failure names the row.
            assertEquals(item.getTitle(), types[i], adapter.getItemViewType(i));
            // The cached holder is found by view type and the item's key, and its class must be
            // the card expected at that position.
            assertEquals(item.getTitle(), holders[i], adapter.findCachedHolder(types[i], adapter.getItemKey(item)).getClass());
            // The row's text must contain this item's title, which shows the holder was bound to
            // the right item.
            assertTrue(item.getTitle(), texts(list.getChildAt(i)).contains(item.getTitle()));
        }
    }

    @Test
    public void aTapAfterAnItemIsAddedOnTopOpensTheTappedItem() {
        AppCompatActivity host = host();
        NewsListAdapter adapter = new NewsListAdapter(host);
        List<Object> opened = new ArrayList<>();
        // Records each item the adapter reports as clicked.
        adapter.setItemClickListener((position, item, view) -> opened.add(item));
        RecyclerView list = show(host, adapter, "[{'id':'a1','contentType':1,'mListpattern':4,'articleBean':{'id':'a1','title':'Older news'}}]");
        // The item before the insert; once the rows shift, the tapped older row must report this
        // same object.
        Object older = adapter.getItem(0);
        // a pushed item goes on top; the older row moves down without being bound again
        adapter.addFirstItem(new Gson().fromJson("{'id':'a2','contentType':1,'mListpattern':4,'articleBean':{'id':'a2','title':'Newest'}}", NewsItemBean.class));
        layout(list);

        // The older row is found by its text instead of its position, since the insert moved it
        // from position 0 to position 1.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Older news")) {
                list.getChildAt(i).performClick();
            }
        }
        // Exactly one click, reporting the older item; a click that used the position the row had
        // when first bound (0) would report the newest item instead.
        assertEquals(List.of(older), opened);
    }

    /**
     * Uses the same exact 1080 by 20000 bounds as show(); the RecyclerView applies pending adapter
     * changes and binds rows again during this layout pass.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    @Test
    public void aFlashCardInFastFlashStyleOneShowsItsTitles() throws Exception {
        // features is a static field, so it is reset to null in finally to keep this style out of
        // later tests.
        AppFeatureConfig.features = new JSONObject().put("getFastFlashStyle", 1); // as a site's feature config sets it
        try {
            AppCompatActivity host = host();
            NewsListAdapter adapter = new NewsListAdapter(host);
            // the flash card as the back end's channel JSON gives it
            RecyclerView list = show(host, adapter, "[{'id':'kx','contentType':20,'styleCardBean':{'cardType':1,"
                    + "'newsType':1,'channelCode':'kuaixun','channelId':'kuaixun','title':'Flash','contentList':"
                    + "[{'id':'k1','contentType':1,'articleBean':{'id':'k1','title':'Metro line 3 runs late tonight'}}]}}]");

            // 201 is the view type the adapter gives this content type 20 flash card under fast
            // flash style 1.
            assertEquals(201, adapter.getItemViewType(0));
            assertTrue(texts(list.getChildAt(0)).contains("Metro line 3 runs late tonight"));
        } finally {
            AppFeatureConfig.features = null;
        }
    }

    @Test
    public void listType111ShowsThePraiseCount() {
        AppCompatActivity host = host();
        NewsListAdapter adapter = new NewsListAdapter(host);
        adapter.setListType(111); // as the subscribe feed sets it
        RecyclerView list = show(host, adapter, "[{'id':'a1','contentType':1,'mListpattern':1,'mediaDetailPraiseCount':12,"
                + "'articleBean':{'id':'a1','title':'One picture'}}]");
        // The praise count view in the row must be visible and show the item's
        // mediaDetailPraiseCount of 12.
        TextView praise = list.getChildAt(0).findViewById(R.id.tv_praise_count);
        assertEquals(View.VISIBLE, praise.getVisibility());
        assertEquals("12", praise.getText().toString());
    }

    @Test
    public void aTopicBannerWithoutCarouselBindsItsTitle() {
        AppCompatActivity host = host();
        RecyclerView list = show(host, new NewsListAdapter(host),
                "[{'id':'t1','contentType':6,'mListpattern':16,'topicBean':{'id':'t1','title':'Topic banner'}}]");
        assertTrue(texts(list.getChildAt(0)).contains("Topic banner"));
    }

    @Test
    public void aRefreshedHotCardShowsItsNewStories() {
        AppCompatActivity host = host();
        NewsListAdapter adapter = new NewsListAdapter(host);
        // %1$s fills both the id and the title of the card's only story from one argument; the
        // card id stays c1 in both versions.
        String card = "[{'id':'c1','contentType':20,'styleCardBean':{'cardType':1,'channelCode':'guiyangjiaxiurebang',"
                + "'contentList':[{'id':'%1$s','contentType':1,'articleBean':{'id':'%1$s','title':'%1$s'}}]}}]";
        RecyclerView list = show(host, adapter, String.format(card, "Old story"));
        assertTrue(texts(list.getChildAt(0)).contains("Old story"));
        adapter.setItems(true, parse(String.format(card, "New story"))); // the feed is pulled again
        layout(list);
        // The same row, bound again after layout, must show the new story and not the old one.
        assertTrue(texts(list.getChildAt(0)).contains("New story"));
    }

    @Test
    public void aRecycledCardPulledPastItsEndOpensTheMorePageOfTheCardItNowShows() throws Exception {
        AppCompatActivity host = host();
        // ARouter opens pages from the application it was first started with, which an earlier test may have made
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        // The private static mContext field is set to this test's application, so activities the
        // router starts are recorded by this application's shadow.
        routerContext.set(null, RuntimeEnvironment.getApplication());
        // the horizontal video, vertical video, subscribe, topic and service cards, title hidden
        for (int cardType = 2; cardType <= 6; cardType++) {
            NewsListAdapter adapter = new NewsListAdapter(host);
            // Card A and then card B at position 0, so the row made for A is bound again to B; the
            // empty contentList gives the row nothing else to show.
            String card = "[{'id':'%1$s','contentType':20,'styleCardBean':{'id':'%1$s','cardType':" + cardType
                    + ",'isShowTitle':0,'contentList':[]}}]";
            RecyclerView list = show(host, adapter, String.format(card, "A"));
            adapter.setItems(true, parse(String.format(card, "B"))); // the feed is pulled again
            layout(list);
            HorizontalSmoothRefreshLayout row = list.getChildAt(0).findViewById(R.id.refreshLayout);
            // A down at x 1000, then a move and an up at x 100, drags the horizontal row 900 px to
            // the left, past its end, so the footer's action fires on release.
            row.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000, 50, 0));
            row.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 50, 0));
            row.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 50, 0));

            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Card type 4 passes only the card's id as styleCardId, while the other types pass the
            // whole StyleCardBean as a parcelable whose id is read.
            String openedCard = cardType == 4 ? opened.getStringExtra("styleCardId")
                    : opened.<StyleCardBean>getParcelableExtra("styleCardBean").getId();
            // B shows the action used the card the row shows now and not the card it was first
            // bound to.
            assertEquals("card type " + cardType, "B", openedCard);
        }
    }

    @Test
    public void aRecycledMultiChannelCardKeepsAllPagesOfItsNewCardOffscreen() {
        AppCompatActivity host = host();
        NewsListAdapter adapter = new NewsListAdapter(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // one row bound to a one-page card, then again to a three-page card, as the list recycles it
        XYBaseViewHolder row = adapter.createViewHolder(list, 217);
        // cardType 12 with a first card of one page and a second card of three pages.
        String card = "[{'id':'%s','contentType':20,'styleCardBean':{'cardType':12,'photoCarouselCardBeans':[%s]}}]";
        adapter.setItems(true, parse(String.format(card, "m1", "{'title':'Sports'}")));
        adapter.bindViewHolder(row, 0);
        adapter.setItems(true, parse(String.format(card, "m2", "{'title':'Sports'},{'title':'Culture'},{'title':'Travel'}")));
        adapter.bindViewHolder(row, 0);

        ViewPager2 pager = row.getView(R.id.viewPager2);
        // The offscreen page limit must follow the three pages of the newer card and not stay at
        // the first card's one.
        assertEquals(3, pager.getOffscreenPageLimit());
    }

    @Test
    public void aRecycledMultiChannelCardTakesTheHeightOfItsNewCardsPage() {
        AppCompatActivity host = host();
        NewsListAdapter adapter = new NewsListAdapter(host);
        String card = "[{'id':'%s','contentType':20,'styleCardBean':{'cardType':12,'photoCarouselCardBeans':[{'title':'Sports','list':[%s]}]}}]";
        String story = "{'id':'%1$s','contentType':1,'articleBean':{'id':'%1$s','title':'%1$s'}}";
        RecyclerView list = show(host, adapter, String.format(card, "m1", String.format(story, "s1")));
        // Runs work posted during the first bind before the data changes; the idle after the
        // second layout does the same for the new bind.
        ShadowLooper.idleMainLooper();
        // the feed is pulled again: the row shows another card with a longer first page
        adapter.setItems(true, parse(String.format(card, "m2", String.join(",", String.format(story, "s2"),
                String.format(story, "s3"), String.format(story, "s4")))));
        layout(list);
        ShadowLooper.idleMainLooper();

        ViewPager2 pager = list.getChildAt(0).findViewById(R.id.viewPager2);
        // The pager's first page, read through ViewPager2's inner RecyclerView, is measured at its
        // width with unspecified height to get its natural height.
        View page = ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
        page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The pager's height must equal that of the three-story page of the new card, not the
        // height left from the one-story page of the old one.
        assertEquals(page.getMeasuredHeight(), pager.getLayoutParams().height);
    }

    @Test
    public void aRecycledMultiChannelCardOpensItsNewCardOnTheFirstPage() {
        AppCompatActivity host = host();
        NewsListAdapter adapter = new NewsListAdapter(host);
        String card = "[{'id':'%s','contentType':20,'styleCardBean':{'cardType':12,'photoCarouselCardBeans':"
                + "[{'title':'Sports'},{'title':'Culture'},{'title':'Travel'}]}}]";
        RecyclerView list = show(host, adapter, String.format(card, "m1"));
        ((ViewPager2) list.getChildAt(0).findViewById(R.id.viewPager2)).setCurrentItem(2, false); // the third channel is picked
        // Lets the page change settle before the feed is pulled again.
        ShadowLooper.idleMainLooper();
        adapter.setItems(true, parse(String.format(card, "m2"))); // the feed is pulled again
        layout(list);
        ShadowLooper.idleMainLooper();

        // The new card must start on page 0 even though the row's pager was on page 2.
        assertEquals(0, ((ViewPager2) list.getChildAt(0).findViewById(R.id.viewPager2)).getCurrentItem());
    }

    @Test
    public void aRecycledVrVideoCardPlaysTheNormalVideoItNowShows() throws Exception {
        AppCompatActivity host = host();
        // Points the router at this test's application, as in the pulled-card test, so any
        // activity it starts would be recorded below.
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        NewsListAdapter adapter = new NewsListAdapter(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // one row bound to a VR video, then again to a plain video, as the list recycles it
        XYBaseViewHolder row = adapter.createViewHolder(list, 103);
        // %2$s fills the tally: VR for the first bind and empty for the second.
        String video = "[{'id':'%1$s','contentType':4,'mListpattern':10,'articleBean':{'id':'%1$s','title':'%1$s',"
                + "'tally':'%2$s','playUrl':'https://video.example/%1$s.mp4'}}]";
        adapter.setItems(true, parse(String.format(video, "v1", "VR")));
        adapter.bindViewHolder(row, 0);
        adapter.setItems(true, parse(String.format(video, "v2", "")));
        adapter.bindViewHolder(row, 0);

        ((XYVideoPlayer) row.getView(R.id.video_view)).getStartButton().performClick();
        // Tapping start on the plain video must not start any activity; a null next intent means
        // no screen was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLiveMediaItemOnAirSaysLive() {
        AppCompatActivity host = host();
        RecyclerView list = show(host, new NewsListAdapter(host),
                "[{'id':'l1','contentType':17,'mediaBean':{'id':'l1','title':'Live now','castState':1}}]");
        // For a content type 17 item with castState 1, the badge must show the live_living string.
        TextView badge = list.getChildAt(0).findViewById(R.id.tv_atlas);
        assertEquals(host.getString(R.string.live_living), badge.getText().toString());
    }

    @Test
    public void aCardFooterPulledPastItsTriggerSaysRelease() {
        AppCompatActivity host = host();
        RecyclerView list = show(host, new NewsListAdapter(host), "[{'id':'A','contentType':20,'styleCardBean':"
                + "{'id':'A','cardType':2,'isShowTitle':0,'contentList':[]}}]");
        HorizontalSmoothRefreshLayout row = list.getChildAt(0).findViewById(R.id.refreshLayout);
        row.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000, 50, 0));
        // A first 10 px move starts the drag; the next move reaches x 100, 900 px from the
        // starting point.
        row.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 990, 50, 0));
        row.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 50, 0)); // past the trigger

        CustomHorizontalStyleCardFooter footer = (CustomHorizontalStyleCardFooter) row.getFooterView();
        // Once the drag passes the trigger, the footer title must change to this release text.
        assertEquals("松开查看全部", footer.titleView.getText().toString());
    }

    /**
     * Resets the theme singleton and sets the 3:2 list ratio, as the first test does, before
     * building a new activity.
     */
    private static AppCompatActivity host() {
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        AppThemeInstance.getInstance().getAppTheme().setListviewRatio("3:2");
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Gson needs the TypeToken to know the list's element type; the JSON uses single quotes, which
     * Gson accepts by default.
     */
    private static List<NewsItemBean> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<List<NewsItemBean>>() { }.getType());
    }

    /**
     * Attaches a vertical list to the activity at 1080 by 20000, sets the parsed items and lays
     * the list out once, so each item has its child row.
     */
    private static RecyclerView show(AppCompatActivity host, NewsListAdapter adapter, String json) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list, new ViewGroup.LayoutParams(1080, 20000));
        adapter.setItems(true, parse(json));
        layout(list);
        return list;
    }

    /**
     * Walks the view tree depth-first, adding a view's own text when it is a TextView and then
     * visiting a ViewGroup's children in index order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
