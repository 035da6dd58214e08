/*
 * Opens the channel editor with four channels and drives it through its fragment's RecyclerView,
 * then reads what ChannelUtil recorded on leaving. The change event is static state in
 * ChannelUtil, so setup clears it before each test. One helper lays the list out so that row view
 * holders exist. Another reduces the event's list to the channels counted as chosen, meaning fixed
 * or subscribed by default.
 */
package com.dravator.basic.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.response.ChannelBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.config.ChannelUtil;
import app.util.StartupTracker;

/**
 * The channel editor of a news foot: adding a channel and drag-sorting the chosen ones
 * hands the edited list to the foot (ChannelUtil's change event, RESULT_OK); leaving unchanged
 * reports no change.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditActivityTest {

    @Before
    public void started() {
        StartupTracker.getInstance().markStage(1);
        // Clears an event left by an earlier test, which could otherwise satisfy the assertions
        // here.
        ChannelUtil.setChangeEvent(null);
    }

    private static ChannelBean channel(String id, int fixed, int sub) {
        ChannelBean channel = new ChannelBean();
        channel.setId(id);
        channel.setName(id);
        channel.setAlias(id);
        channel.setIsFixed(fixed);
        channel.setIsDefaultSub(sub);
        return channel;
    }

    private static ChannelEditActivity open() {
        // One fixed channel, two chosen ones and one other; the editor's rows follow this order.
        ArrayList<ChannelBean> channels = new ArrayList<>(List.of(channel("要闻", 1, 1), channel("本地", 0, 1), channel("视频", 0, 1), channel("体育", 0, 0)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelEditActivity.class)
                .putParcelableArrayListExtra("channelList", channels).putExtra("channelId", "foot-1").putExtra("selectIndex", 0);
        ChannelEditActivity editor = Robolectric.buildActivity(ChannelEditActivity.class, intent).setup().get();
        // Runs the tasks posted during setup before the list is measured.
        ShadowLooper.idleMainLooper();
        editor.editFragment.recyclerView.measure(0, 0);
        // RecyclerView creates view holders only after layout; without it
        // findViewHolderForAdapterPosition returns null.
        editor.editFragment.recyclerView.layout(0, 0, 1080, 1920);
        return editor;
    }

    private static List<String> chosen(ChannelListChangeEvent event) {
        List<String> ids = new ArrayList<>();
        for (ChannelBean channel : event.getChannelList()) {
            // A channel counts as chosen when it is fixed or subscribed by default, so the added
            // channel appears here only if the editor marked it as subscribed.
            if (channel.getIsFixed() == 1 || channel.getIsDefaultSub() == 1) {
                ids.add(channel.getId());
            }
        }
        return ids;
    }

    @Test
    public void addingAndSortingChannelsHandsTheEditedListBack() {
        ChannelEditActivity editor = open();
        // rows: title, the fixed channel, the two chosen ones, the "other channels" title, the other channel
        editor.editFragment.recyclerView.findViewHolderForAdapterPosition(5).itemView
                .findViewById(com.dravator.basic.news.R.id.tv_name).performClick();
        // Swaps positions 2 and 3, 本地 and 视频, which is why the expected order has 视频 before 本地;
        // 体育, added from position 5, ends last.
        editor.editFragment.moveItem(2, 3);
        editor.findViewById(com.dravator.basic.news.R.id.iv_close).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        ChannelListChangeEvent event = ChannelUtil.getChangeEvent();
        assertTrue(event.isChangeChannel);
        assertEquals(List.of("要闻", "视频", "本地", "体育"), chosen(event));
        assertTrue(ChannelUtil.isEditSortEnabled("foot-1"));
    }

    @Test
    public void leavingUnchangedReportsNoChange() {
        ChannelEditActivity editor = open();
        editor.finish();
        // Closing without edits still records an event, but with isChangeChannel false.
        assertFalse(ChannelUtil.getChangeEvent().isChangeChannel);
    }
}
