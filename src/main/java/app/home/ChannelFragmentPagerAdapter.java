/*
 * Supplies a state-saving ViewPager with one SubstationListFragment per channel, opened with the
 * channel's alias and titled with its name. The channel list starts empty and grows only through
 * addChannels.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;
import java.util.List;

import app.main.home.SubstationListFragment;

public class ChannelFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<ChannelBean> channels;

    public ChannelFragmentPagerAdapter(FragmentManager fm) {
        super(fm);

        channels = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. The position must be below getCount, or the list
        // lookup throws.
        String alias = channels.get(position).getAlias();
        return SubstationListFragment.newInstance(alias);
    }

    public void addChannels(List<ChannelBean> newChannels) {
        // Channels are appended without checking for duplicates, so adding the same batch twice
        // doubles the pages. The refresh call makes the pager re-read the count.
        channels.addAll(newChannels);
        notifyDataSetChanged();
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
