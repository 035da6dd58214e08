/*
 * Checks that the channel picker shows the channels passed in its intent extras, in order.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.util.StartupTracker;

/** The channel picker lists the channels that its caller hands over. */
@RunWith(RobolectricTestRunner.class)
public class SelectChannelActivityTest {

    @Test
    public void thePickerListsTheChannelsOfTheExtras() {
        // The theme instance and startup stage are set up as a started app has them, because this
        // test has no back end.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1);
        ArrayList<ChannelBean> channels = new ArrayList<>();
        for (String name : new String[]{"要闻", "本地"}) {
            ChannelBean channel = new ChannelBean();
            // The id is taken from the list size before adding, so the channels get c0 and c1.
            channel.setId("c" + channels.size());
            channel.setName(name);
            channels.add(channel);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectChannelActivity.class)
                .putParcelableArrayListExtra("channel", channels);
        SelectChannelActivity picker = Robolectric.buildActivity(SelectChannelActivity.class, intent).setup().get();

        assertEquals(2, picker.channelAdapter.getItemCount());
        // Index 1 holding c1 shows that the adapter keeps the order of the extras.
        assertEquals("c1", picker.channelAdapter.getItems().get(1).getId());
    }
}
