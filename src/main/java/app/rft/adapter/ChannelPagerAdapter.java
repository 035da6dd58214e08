/*
 * Builds the fragment pages for one live channel: an EPG page, a VOD list page and a chat page
 * from a route. Single-channel or compact mode cuts this to one page. setLiveBean supplies the
 * channel, and until it is set every page is a placeholder fragment.
 */
package app.rft.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import app.util2.RouteNavigator;

import com.dravator.basic.core.widget.TestFragment;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.dravator.basic.rft.fragment.RftVodListFragment;

import pager.BaseFragmentPagerAdapter;

public class ChannelPagerAdapter extends BaseFragmentPagerAdapter {
    public RTFLiveBean liveBean;

    public ChannelPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        // With a single page, getItem(0) still returns the EPG fragment in both modes.
        return AppConfig.isSingleChannelMode() || AppConfig.isCompactLayout() ? 1 : 3;
    }

    @Override
    public long getItemId(int position) {
        if (liveBean != null) {
            // Adding the channel id's hash gives each channel its own set of ids. For example, a
            // hash of 1000 gives ids 1000, 1001 and 1002, while no channel gives 0, 1 and 2.
            return position + liveBean.getId().hashCode();
        }
        return position;
    }

    @Override
    public Fragment getItem(int position) {
        if (liveBean == null) {
            return TestFragment.newInstance("暂无内容", null);
        }
        // In single-channel mode every position returns the EPG page.
        if (AppConfig.isSingleChannelMode()) {
            return EPGFragment.newInstance(liveBean.isOpenRecord(), liveBean.getId(), liveBean.getIsBroadcastImg());
        }
        if (position == 0) {
            return EPGFragment.newInstance(liveBean.isOpenRecord(), liveBean.getId(), liveBean.getIsBroadcastImg());
        } else if (position == 1) {
            return RftVodListFragment.newInstance(liveBean.getId(), 2);
        }
        // Position 2, and any higher one, gets the chat fragment from the route, with the channel
        // id, type 2, polling on and the whole bean as a parcelable.
        Bundle args = new Bundle();
        args.putString("channelId", liveBean.getId());
        args.putInt("RTFType", 2);
        args.putBoolean("IS_POLLING", true);
        args.putParcelable("rtfLiveBean", liveBean);
        return RouteNavigator.getFragmentForRoute("/rft/RftChatFragment", args);
    }

    public void setLiveBean(RTFLiveBean liveBean) {
        this.liveBean = liveBean;
    }
}
