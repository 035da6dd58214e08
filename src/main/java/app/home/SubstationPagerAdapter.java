/*
 * Builds one page per channel in its list: it asks the router for a news fragment carrying that
 * channel and names the tab after it. The list is the adapter's only state, and setData refills it
 * in place before notifying the pager.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.fragment.EmptyChannelFragment;

import java.util.ArrayList;
import java.util.List;

import app.base.FragmentPagerBase;

/**
 * One news list page per sub channel of a substation; the tab title is the channel name.
 */
public class SubstationPagerAdapter extends FragmentPagerBase {

    /**
     * The list passed to the constructor is kept, not copied, so setData also changes the caller's
     * list.
     */
    private final List<ChannelBean> channels;

    public SubstationPagerAdapter(FragmentManager fm) {
        this(fm, new ArrayList<>());
    }

    public SubstationPagerAdapter(FragmentManager fm, List<ChannelBean> channels) {
        super(fm);
        this.channels = channels;
    }

    public void setData(List<ChannelBean> data) {
        channels.clear();
        channels.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        ChannelBean channel = channels.get(position);
        Object fragment = ARouter.getInstance().build("/news/fragment/NewsFragment")
                .withParcelable("channel", channel).navigation();
        // Anything the router returns that is not a Fragment, null included, falls back to an
        // empty channel page for the same channel.
        if (fragment instanceof Fragment) {
            return (Fragment) fragment;
        }
        return EmptyChannelFragment.newInstance(channel);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }
}
