/*
 * Callback given the channel lists after a sort change: first, hidden and second groups plus the
 * full list.
 */
package app.listener;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;
import java.util.List;

public interface ChannelSortListener {
    void onSortChanged(List<ChannelBean> firstChannels, List<ChannelBean> hideChannels, List<ChannelBean> secondChannels, ArrayList<ChannelBean> allChannels);
}
