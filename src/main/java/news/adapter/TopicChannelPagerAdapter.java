package news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicChannelBean;

import java.util.List;

/**
 * Pager with one page per topic channel; every page receives the same channelId and channelName.
 */
public class TopicChannelPagerAdapter extends FragmentStatePagerAdapter {

    public List<TopicChannelBean> channelList;
    public String channelId;
    public String channelName;
    /** The route of the pages: a timeline topic's group list unless the host names another. */
    public String pageRoute = "/news/TopicTimeChannelListFragment";

    /**
     * The list is kept by reference, so changes made to it elsewhere show up here after
     * notifyDataSetChanged.
     */
    public TopicChannelPagerAdapter(FragmentManager fm, List<TopicChannelBean> channelList, String channelId, String channelName) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.channelList = channelList;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    // builds the page fragment for the channel at the given position
    @Override
    public Fragment getItem(int position) {
        // A fresh NewsTopicBean is built from the channel's fields on each call, so pages never
        // share a mutable bean.
        TopicChannelBean newsTopic = channelList.get(position);
        NewsTopicBean topicBean = new NewsTopicBean();
        topicBean.setTitle(newsTopic.getName());
        topicBean.setId(newsTopic.getId());
        topicBean.setGroupJsonUrl(newsTopic.getGroupJsonUrl());
        topicBean.setTopicGroupType(newsTopic.getTopicGroupType());
        topicBean.setVersion(newsTopic.getVersion());
        // A version of zero is replaced with the current time, so each new page gets a distinct
        // non-zero version.
        if (topicBean.getVersion() == 0) {
            topicBean.setVersion(System.currentTimeMillis());
        }
        // The fragment comes from the router by path; the cast assumes that route resolves to a
        // Fragment.
        return ((Fragment) ARouter.getInstance().build(pageRoute)
                .withParcelable("topicBean", topicBean)
                .withString("channelId", channelId)
                .withString("channelName", channelName)
                .navigation());
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, but getPageTitle and getItem still index into the list
        // directly.
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channelList.get(position).getName();
    }

}
