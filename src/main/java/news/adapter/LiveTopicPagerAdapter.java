/*
 * Pager adapter that builds one topic-channel list fragment per TopicChannelBean. For each
 * position it copies the channel's name, id, group JSON URL, group type and version into a
 * NewsTopicBean. The fragment is then created through ARouter, together with the shared channel id
 * and name held in the adapter. Page count and titles come from the same channel list.
 */
package news.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicChannelBean;

import java.util.List;

public class LiveTopicPagerAdapter extends FragmentStatePagerAdapter {

    public List<TopicChannelBean> topicChannels;
    public String channelId;
    public String channelName;

    public LiveTopicPagerAdapter(@NonNull FragmentManager fm, List<TopicChannelBean> topicChannels, String channelId, String channelName) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches
        // RESUMED, and the other fragments stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.topicChannels = topicChannels;
        this.channelId = channelId;
        this.channelName = channelName;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh bean from the channel at this position.
        TopicChannelBean topicChannelBean = topicChannels.get(position);
        NewsTopicBean newsTopicBean = new NewsTopicBean();
        newsTopicBean.setTitle(topicChannelBean.getName());
        newsTopicBean.setId(topicChannelBean.getId());
        newsTopicBean.setGroupJsonUrl(topicChannelBean.getGroupJsonUrl());
        newsTopicBean.setTopicGroupType(topicChannelBean.getTopicGroupType());
        newsTopicBean.setVersion(topicChannelBean.getVersion());
        // A version of 0 is replaced with the current time in milliseconds, so the fragment always
        // receives a non-zero version.
        if (newsTopicBean.getVersion() == 0) {
            newsTopicBean.setVersion(System.currentTimeMillis());
        }

        // The route's navigation() returns an Object, and the cast assumes the route resolves to a
        // Fragment. The channel id and name are the same for every page.
        return (Fragment) ARouter.getInstance().build("/news/topicChannelListFragment")
                .withParcelable("topicBean", newsTopicBean)
                .withString("channelId", channelId)
                .withString("channelName", channelName)
                .navigation();
    }

    @Override
    public int getCount() {
        // A null channel list counts as zero pages instead of throwing.
        return topicChannels == null ? 0 : topicChannels.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // There is no null check here. The pager asks for titles only at positions below getCount,
        // so a null or empty list is never indexed.
        return topicChannels.get(position).getName();
    }
}
