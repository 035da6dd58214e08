/*
 * Checks item routing in RouteNavigator and channel routing in ChannelFragmentFactory. The first
 * test builds items that differ only in content type with item() and opens each through open(). It
 * then reads the intent recorded by the application's shadow to check the target activity and its
 * extras. The second checks the router paths built from a channel's alias or type, and that a
 * plain web URL starts UrlActivity with a WebBean holding that URL.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.news.detail.AudioDetailActivity;
import com.dravator.basic.news.detail.TopicDetailActivity;
import com.dravator.basic.news.detail.VoteDetailActivity;
import com.dravator.basic.subscribe.activity.MediaNewsDetailActivity;
import com.dravator.basic.main.guide.UrlActivity;
import com.dravator.basic.subscribe.activity.MediaVideoDetailActivity;

import app.config.ReadHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list item opens the detail screen of its kind, with what that screen reads; a channel its page. */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigatorTest {

    @Test
    public void eachKindOfItemOpensItsOwnScreen() {
        // Content type 6 opens the topic screen, which is given the content id c6 rather than the
        // item id i6.
        Intent topic = open(item(6), null);
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("c6", topic.getStringExtra("topicContentId"));
        // Content type 8 opens the vote screen.
        assertEquals(VoteDetailActivity.class.getName(), open(item(8), null).getComponent().getClassName());
        AudioBean audio = new AudioBean();
        // Only the audio case passes an AudioBean, which open() passes on with the list's channel.
        Intent audioScreen = open(item(5), audio);
        assertEquals(AudioDetailActivity.class.getName(), audioScreen.getComponent().getClassName());
        assertEquals("home", audio.getChannelId()); // the list's channel gives the audio list to play through
        // Content type 11 opens the media news screen.
        assertEquals(MediaNewsDetailActivity.class.getName(), open(item(11), null).getComponent().getClassName());
        Intent mediaVideo = open(item(14), null);
        assertEquals(MediaVideoDetailActivity.class.getName(), mediaVideo.getComponent().getClassName());
        // The media video screen is given the item id i14 as cId, unlike the topic screen's
        // content id.
        assertEquals("i14", mediaVideo.getStringExtra("cId"));
        // The topic item was opened first, so its item id i6 must be in the reading history.
        assertTrue(ReadHistory.getInstance().getIds().contains("i6")); // an opened item is in the reading history
    }

    @Test
    public void eachKindOfChannelGetsItsOwnPageAndWebPagesOpenTheBrowser() {
        ChannelBean leaders = new ChannelBean();
        leaders.setAlias("mmpoliticalleader");
        // An alias alone picks the page path for these two channels.
        assertEquals("/main/LeaderParentFragment", ChannelFragmentFactory.buildChannelPostcard(leaders).getPath());
        ChannelBean local = new ChannelBean();
        local.setAlias("local_city");
        assertEquals("/news/fragment/LocalFragment", ChannelFragmentFactory.buildChannelPostcard(local).getPath());
        ChannelBean link = new ChannelBean("https://portal.example/about.html");
        // Channel type 5 with a URL gives the link channel page, with the URL in a WebBean under
        // the web_bean extra.
        link.setChannelType(5);
        Postcard linkPage = ChannelFragmentFactory.buildChannelPostcard(link);
        assertEquals("/main/LinkChannelFragment", linkPage.getPath());
        assertEquals("https://portal.example/about.html", ((WebBean) linkPage.getExtras().getParcelable("web_bean")).getUrl());

        Application app = RuntimeEnvironment.getApplication();
        // Nothing else is started between this call and the read below, so the next recorded
        // intent is this one.
        RouteNavigator.openWebUrlSimple(app, "https://portal.example/news.html");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/news.html", ((WebBean) web.getParcelableExtra("web_bean")).getUrl());
    }

    /**
     * The item id is i plus the type and the content id is c plus the type, so an extra's value
     * shows which of the two a screen was given.
     */
    private static NewsItemBean item(int contentType) {
        NewsItemBean bean = new NewsItemBean();
        bean.setId("i" + contentType);
        bean.setContentId("c" + contentType);
        bean.setContentType(contentType);
        return bean;
    }

    /**
     * Opens the item from the application context with channel id home and a channel name, then
     * returns the next intent the application's shadow recorded; each read consumes one intent, so
     * calls must be checked in order.
     */
    private static Intent open(NewsItemBean bean, AudioBean audio) {
        Application app = RuntimeEnvironment.getApplication();
        RouteNavigator.openNewsItemInChannelNames(app, bean, audio, "home", "新闻");
        return shadowOf(app).getNextStartedActivity();
    }
}
