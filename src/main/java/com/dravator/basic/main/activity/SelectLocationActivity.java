/*
 * Lets the user pick a channel from a searchable list of sub-channels fetched for a parent channel
 * passed in the intent. initData2 binds the views, creates a presenter if none was injected, and
 * reads the "channel" and "current_channel" extras. It then sets up the list and search box, and
 * requests channels only when a parent channel exists. The presenter answers through
 * handleChannelListByCode, which may prepend the parent, flags the entry matching the current
 * channel's alias and fills the adapter. Tapping an entry posts a ChangeChannel event and closes
 * the screen.
 */
package com.dravator.basic.main.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.presenter.main.SelectLocationActivityPresenter;
import com.dravator.basic.dao.wrapper.news.SelectLocationActivityWrapper;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import java.util.ArrayList;
import java.util.List;

import adapters.ChannelAdapter;
import org.greenrobot.eventbus.EventBus;
import com.chad.library.adapter.base.BaseQuickAdapter;

@Route(path = "/main/selectLocationActivity")
public class SelectLocationActivity extends BaseActivity implements SelectLocationActivityWrapper.View {
    public ChannelAdapter mAdapter;
    public SelectLocationActivityWrapper.Presenter mPresenter;

    public RecyclerView recyclerView;
    public ChannelBean channel;
    public ChannelBean currentChannel;
    public EditText searchInput;
    public View closeButton;
    public List<ChannelBean> channelList;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_select_location;
    }

    /**
     * Must run before setupList, which dereferences recyclerView and searchInput.
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rec_channel);
        searchInput = view.findViewById(R.id.searchKey);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);

    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initData2() {
        // Views are looked up in floatWindowView, not directly on the activity.
        initViews(floatWindowView);
        // A presenter passed in earlier through setPresenter is kept; one is only built here when
        // none exists.
        if (mPresenter == null) {
            mPresenter = new SelectLocationActivityPresenter(this, this);
        }
        channel = getIntent().getParcelableExtra("channel");
        currentChannel = getIntent().getParcelableExtra("current_channel");
        setupList();
        // Without a parent channel no request is sent, so the list stays empty while search and
        // close still work.
        if (channel == null) return;
        requestChannels();


    }

    private void setupList() {
        // 创建列表分割线构建起
        ItemDividerBuilder builder = new ItemDividerBuilder.Builder(context)
                .sizeResId(R.dimen.lay_1).showLastDivider()
                .color(Color.parseColor("#ffefefef"))
                .build();
        mAdapter = new ChannelAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(builder);
        // Clicks go to onChannelItemClick, which is the only way a choice leaves this screen.
        mAdapter.setOnItemClickListener(this::onChannelItemClick);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit hands the whole current text to the adapter's Filter, so filtering
                // follows the full query, not the changed characters.
                mAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void onCloseClick(View view) {
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    private void requestChannels() {
        ChannelListParams channelListParams = new ChannelListParams();
        // Every request field comes from the parent channel, and cached data may be used.
        channelListParams.setCode(channel.getAlias());
        channelListParams.setJsonPath(channel.getChannelInfoJsonPath());
        channelListParams.setUseCache(true);
        channelListParams.setLongCode(channel.getLongCode());
        mPresenter.requestChannelListByCode(channelListParams);
    }

    public final void onChannelItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is taken from the adapter by the clicked position, not from channelList.
        ChannelBean channelBean = mAdapter.getChannel(position);
        // The choice is delivered through EventBus rather than an activity result, so any
        // ChangeChannel subscriber receives it.
        EventBus.getDefault().post(new ChangeChannel(channelBean));
        finish();
    }

    /**
     * Marks in place every bean whose alias equals the current channel's alias and returns the
     * same list. A null or empty list, or a missing current channel, returns the input untouched.
     * Beans that do not match are not unflagged. StringUtils.equals counts two null aliases as
     * equal.
     */
    public List<ChannelBean> applyData(List<ChannelBean> results) {
        if (results == null || results.isEmpty() || currentChannel == null) return results;
        for (ChannelBean channelBean : results) {
            if (StringUtils.equals(channelBean.getAlias(), currentChannel.getAlias())) {
                channelBean.setSelected(true);
            }
        }
        return results;
    }

    @Override
    public void handleChannelListByCode(ChannelListResult channelListResult) {
        List<ChannelBean> list = channelListResult.getList();
        // For parent aliases containing "local_anqing", the parent itself goes first: a result [A,
        // B] becomes [parent, A, B], and a null list becomes [parent].
        if(!TextUtils.isEmpty(channel.getAlias())&&channel.getAlias().contains("local_anqing")){
            if(list==null) list = new ArrayList<>();
            if(list.isEmpty()){
                list.add(channel);
            }else {
                list.add(0,channel);
            }
        }
        this.channelList = this.applyData(list);
        // A null list leaves whatever the adapter already shows.
        if(channelList != null) mAdapter.setList(channelList);

    }

    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {

    }

    @Override
    public void setPresenter(SelectLocationActivityWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

}
