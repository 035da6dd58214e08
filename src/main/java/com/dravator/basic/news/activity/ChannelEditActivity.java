/*
 * Opens a LabelEditFragment over the channel list passed in the intent, split into fixed,
 * subscribed and unsubscribed groups. On entry it records, in order, the ids of the fixed and
 * subscribed channels. In finish it compares that record with the fragment's selected channels to
 * decide whether the list changed. The picked channel arrives over EventBus, which isEventBus
 * turns on. The picked channel, the changed flag and the edited list go to ChannelUtil in one
 * ChannelListChangeEvent, and RESULT_OK is set before the activity closes.
 */
package com.dravator.basic.news.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.events.ChannelSelectEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.config.ChannelUtil;
import news.fragment.LabelEditFragment;

/**
 * The channel editor of a news foot: the foot's channels ("channelList", of the foot "channelId")
 * in LabelEditFragment, where channels are added, removed, drag-sorted or picked. On leaving, the
 * edited list and the picked channel go to ChannelUtil's change event and the result is RESULT_OK.
 */
@Route(path = "/news/changeChannel")
public class ChannelEditActivity extends BaseActivity {

    public ArrayList<ChannelBean> channelList;
    public String channelId;
    public LabelEditFragment editFragment;
    /**
     * Holds the channel from the last ChannelSelectEvent; it is null if none was picked.
     */
    public ChannelBean selectChannel;
    /** The chosen channels' ids in order when the editor opened. */
    public final List<String> chosenOnEntry = new ArrayList<>();

    @Override
    public int getLayoutId2() {
        return R.layout.activity_channel_edit;
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Override
    public void initData2() {
        channelList = getIntent().getParcelableArrayListExtra("channelList");
        channelId = getIntent().getStringExtra("channelId");
        ArrayList<ChannelBean> fixed = new ArrayList<>();
        ArrayList<ChannelBean> selected = new ArrayList<>();
        ArrayList<ChannelBean> unselected = new ArrayList<>();
        // With no list extra, all three groups stay empty and the editor opens with nothing in it.
        if (channelList != null) {
            for (ChannelBean channel : channelList) {
                // The fixed flag is checked first, so a channel flagged both fixed and
                // default-subscribed goes to the fixed group.
                if (channel.getIsFixed() == 1) {
                    fixed.add(channel);
                } else if (channel.getIsDefaultSub() == 1) {
                    selected.add(channel);
                } else {
                    unselected.add(channel);
                }
            }
        }
        // Fixed ids come first, then subscribed ids. finish compares lists with List.equals, which
        // is order-sensitive, so a reordering alone counts as a change.
        chosenOnEntry.addAll(chosenIds(fixed));
        chosenOnEntry.addAll(chosenIds(selected));
        Bundle args = new Bundle();
        args.putSerializable("always_selected_labels", fixed);
        args.putSerializable("selected_labels", selected);
        args.putSerializable("unselected_labels", unselected);
        args.putString("channel_id", channelId);
        editFragment = new LabelEditFragment();
        editFragment.setArguments(args);
        addFragment2(R.id.fl_content, editFragment);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }

    /**
     * Keeps, in list order, the ids of channels flagged fixed or default-subscribed. In finish the
     * same filter is applied to the edited list, so channels with both flags at 0 are left out of
     * the comparison.
     */
    private static List<String> chosenIds(List<ChannelBean> channels) {
        List<String> ids = new ArrayList<>();
        for (ChannelBean channel : channels) {
            if (channel.getIsFixed() == 1 || channel.getIsDefaultSub() == 1) {
                ids.add(channel.getId());
            }
        }
        return ids;
    }

    @Subscribe
    public void onChannelSelect(ChannelSelectEvent event) {
        selectChannel = event.getChannelBean();
    }

    @Override
    public void finish() {
        // When the fragment or its adapter is not ready, no event is sent and no result is set, so
        // the caller gets the default result.
        if (editFragment != null && editFragment.adapter != null) {
            List<ChannelBean> edited = editFragment.getSelectedChannels();
            // For example, entry ids [a, b, c] against edited ids [a, c, b] are not equal, so
            // changed is true.
            boolean changed = !chosenIds(edited).equals(chosenOnEntry);
            ChannelUtil.setChangeEvent(new ChannelListChangeEvent(selectChannel, changed, edited));
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
