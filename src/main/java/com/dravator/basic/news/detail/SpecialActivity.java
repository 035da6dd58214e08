/*
 * Topic screen opened by route. It binds the title bar and list views, injects route arguments
 * with ARouter, and styles the list with a split divider, a refresh arrow and footer texts.
 * initData2 runs the whole setup, and onNewIntent runs it again for a later intent. Of the two
 * title-bar buttons, only the back button acts.
 */
package com.dravator.basic.news.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.common.widget.CustomerScrollView;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.SpecialListResponse;
import com.dravator.basic.news.R;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

import app.util2.ListDividers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/topicDetail")
public class SpecialActivity extends BaseActivity {

    public ImageButton leftButton;
    public TextView titleView;
    public CustomerScrollView scrollView;
    public LRecyclerView recyclerView;
    public ImageButton rightButton;
    public View rightView;
    public View rightButtonView;
    public LinearLayout featureHeadLayout;
    public DividerDecoration adapter;

    public List<SpecialListResponse.DatalistBean.ContentListBean> contentList = new ArrayList<>();
    public List<String> stringList=new ArrayList<>();

    public boolean firstLoad = true;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_special;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initData2() {
        initViews(rootView);
        // Injection runs after the views are bound, and again on each new intent through
        // initData2.
        ARouter.getInstance().inject(this);
        initList();
    }

    /**
     * The new intent is stored first so that the rerun of initData2 injects from it. Each rerun
     * binds the views and adds a divider decoration again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData2();
    }

    private void initViews(View rootView) {
        leftButton = rootView.findViewById(R.id.left_btn);
        titleView = rootView.findViewById(R.id.title_tv);
        rightButton = rootView.findViewById(R.id.right_btn);
        featureHeadLayout = rootView.findViewById(R.id.ll_features_head);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        scrollView = rootView.findViewById(R.id.activity_feature);
        // rightView holds the left_btn view and rightButtonView holds right_btn. Both are routed
        // to onBackClick, which finishes only for left_btn, so a tap on the share button returns
        // without acting.
        rightView = rootView.findViewById(R.id.left_btn);
        rightButtonView = rootView.findViewById(R.id.right_btn);

        rightView.setOnClickListener(this::onLeftClick);
        rightButtonView.setOnClickListener(this::onRightClick);
    }

    private void initList() {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.news_special);

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.ic_left_back_black);

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.ic_share_black);

        // The field named adapter holds this divider decoration and not a list adapter.
        adapter = ListDividers.createSplitDivider(this);
        recyclerView.addItemDecoration(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        // The three texts are the footer hints for loading, end of list and network error, in that
        // order.
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
    }

    private void onLeftClick(View view) {
        onBackClick(view);
    }

    private void onRightClick(View view) {
        onBackClick(view);
    }

    private void onBackClick(View view) {
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }
}
