/*
 * Binds one ChannelBean through ChannelAdapter in a RecyclerView hosted by a plain activity and
 * checks the row's name view. The list needs a layout manager, a fixed size and an explicit
 * measure and layout pass before getChildAt(0) returns a bound row.
 */
package com.dravator.basic.main.holder;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.home.ChannelAdapter;

/** Each row of the channel picker shows its channel's name. */
@RunWith(RobolectricTestRunner.class)
public class ChannelItemHolderTest {

    @Test
    public void aChannelRowShowsTheChannelName() {
        // A new theme singleton, so the adapter cannot read one left by another test.
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChannelAdapter adapter = new ChannelAdapter(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list, new ViewGroup.LayoutParams(1080, 1920));
        // The items are set after the adapter is attached; the following 1080×1920 measure and
        // layout pass makes the list create and bind the row.
        adapter.setItems(true, List.of(new ChannelBean("c1", "Local news")));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Local news", name.getText().toString());
    }
}
