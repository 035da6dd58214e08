/*
 * Robolectric test of paging for a topic without channels. The fragment is given a
 * TopicDetailResult argument whose detailJsonPath points at a published document holding items 1
 * and 2, with pageNum 1 of 2 pages. The topic's own list in store.channelNews holds items 1 to 22.
 * The fragment is hosted directly in a bare activity. The test waits for the document's two items,
 * starts load more on the recycler view, and expects items 21 and 22 to be appended after them. So
 * paging continues in the topic's list and does not count from the two items already shown.
 */
package com.dravator.basic.news.fragment;

import static com.dravator.basic.me.activity.LoginByPhoneActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;
import com.dravator.basic.news.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.news.adapter.NewsListAdapter;
import app.util.StartupTracker;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The paging rule: a topic with a detail JSON shows the JSON as its first page, and loading more appends the next page of the topic's content list. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailWithoutChannelFragmentTest {

    /**
     * Both the published document and the topic's detailJsonPath use this URL, which ties the
     * argument to the document.
     */
    private static final String JSON = "https://news.example/json/topic/t1/detail.json";

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    /**
     * Item i has id "n" + i and title 专题新闻 + i, so titles show which item came from which source.
     */
    private static Map<String, Object> item(int i) {
        return Http.map("id", "n" + i, "title", "专题新闻" + i, "contentType", 1);
    }

    @Test
    public void theJsonIsTheFirstPageAndLoadMoreAppendsTheTopicsList() throws Exception {
        // The document serves as page 1 and says there are 2 pages, so the fragment may load more
        // after it.
        store.publish(JSON, Http.map("topicDetail", Http.map("id", "t1", "title", "专题", "description", "专题摘要"),
                "contentList", List.of(item(1), item(2)), "pageNum", 1, "pages", 2));
        // Items 1 to 22 under the topic id t1, the list that load more reads from.
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = 1; i <= 22; i++) {
            all.add(item(i));
        }
        store.channelNews.put("t1", all);
        // Only id and detailJsonPath are set. The object must be Parcelable to go into the Bundle
        // below.
        TopicDetailResult topic = new Gson().fromJson("{\"id\":\"t1\",\"detailJsonPath\":\"" + JSON + "\"}", TopicDetailResult.class);
        Bundle arguments = new Bundle();
        arguments.putParcelable("topicDetail", topic);
        TopicDetailWithoutChannelFragment page = new TopicDetailWithoutChannelFragment();
        page.setArguments(arguments);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // Reached through the class's static accessor and not through a field of the page.
        NewsListAdapter adapter = TopicDetailWithoutChannelFragment.getAdapter(page);
        // The first page comes from the document: exactly two items.
        await(() -> adapter.getItems().size() == 2);
        ((LRecyclerView) page.requireView().findViewById(R.id.recyclerview)).startLoadMore();
        // Load more was started on the line above, and two more items are expected to arrive.
        await(() -> adapter.getItems().size() == 4);
        List<String> titles = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            titles.add(((NewsItemBean) item).getTitle());
        }
        // Items 1 and 2 from the document, then items 21 and 22 from the topic's list.
        assertEquals(List.of("专题新闻1", "专题新闻2", "专题新闻21", "专题新闻22"), titles);
    }
}
