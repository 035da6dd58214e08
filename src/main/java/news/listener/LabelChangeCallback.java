package news.listener;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the label lists after the user changed them in the label editor: selected, unselected,
 * always selected, and the section rows' labels.
 */
public interface LabelChangeCallback {
    void setChannelData(List<ChannelBean> selectedChannels, List<ChannelBean> unselectedChannels,
                        List<ChannelBean> alwaysSelectedChannels, ArrayList<ChannelBean> sectionChannels);

    default void onChannelChanged(List<ChannelBean> selectedChannels, List<ChannelBean> unselectedChannels,
                                  List<ChannelBean> alwaysSelectedChannels, ArrayList<ChannelBean> sectionChannels) {
        setChannelData(selectedChannels, unselectedChannels, alwaysSelectedChannels, sectionChannels);
    }
}
