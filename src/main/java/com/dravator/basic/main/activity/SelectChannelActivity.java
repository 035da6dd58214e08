/*
 * Lets the user pick one channel from the list passed in the "channel" intent extra, shown in a
 * three-column grid. Picking one posts a ChannelSelectEvent on the default EventBus and closes the
 * screen, so the choice reaches subscribers elsewhere. Tapping the toolbar closes the screen
 * without posting an event.
 */
package com.dravator.basic.main.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.events.ChannelSelectEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.home.ChannelAdapter;
import org.greenrobot.eventbus.EventBus;
import app.news.adapter.BaseItemAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

@Route(path = "/main/selectChannelActivity")
public class SelectChannelActivity extends BaseActivity {

    /**
     * Comes from the "channel" extra in initData2 and is handed to the adapter once.
     */
    public ArrayList<ChannelBean> channels;

    public ChannelAdapter channelAdapter;

    public LRecyclerView recyclerView;
    public View toolbarView;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_select_channel;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initData2() {
        // Views must be bound before initRecycler uses recyclerView.
        initViews(floatWindowView);

        channels = getIntent().getParcelableArrayListExtra("channel");
        initRecycler();
    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.rec_channel);
        toolbarView = rootView.findViewById(R.id.toolbar);
        toolbarView.setOnClickListener(this::onBackClick);
    }

    private void initRecycler() {
        // GridLayoutManager extends LinearLayoutManager, so the grid is set to vertical through
        // the parent type; three items share each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        LinearLayoutManager mLinearLayoutManager;
        mLinearLayoutManager = gridLayoutManager;
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        channelAdapter = new ChannelAdapter(context);
        channelAdapter.addItems(channels);
        // LRecyclerView takes its adapter wrapped in an LRecyclerViewAdapter around the
        // ChannelAdapter.
        LRecyclerViewAdapter loadMoreAdapter = new LRecyclerViewAdapter(channelAdapter);
        recyclerView.setAdapter(loadMoreAdapter);

        channelAdapter.setItemClickListener(new BaseItemAdapter.OnItemClickListener2() {
            @Override
            public void itemClick(int position, Object data, View cardView) {
                // The item data is cast to ChannelBean; the adapter was filled only with channels
                // from the extra.
                ChannelBean channelBean = (ChannelBean) data;
                // The event is posted before finish, so subscribers get the choice while this
                // screen closes.
                EventBus.getDefault().post(new ChannelSelectEvent(channelBean));
                finish();
            }
        });
    }

    private void onBackClick(View view) {
        closeActivity();
    }

    public final void closeActivity() {
        finish();
    }
}
