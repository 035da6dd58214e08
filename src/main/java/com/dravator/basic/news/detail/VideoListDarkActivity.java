/*
 * Shows a full-screen black page that hosts a video list fragment for one channel. initData2 binds
 * the toolbar views and switches to full screen with a black navigation bar. It reads the channel,
 * page number and position from the launching intent's extras, styles the toolbar white on black
 * with the channel name as title, and adds the list fragment only when none is attached yet. The
 * back button just finishes the activity.
 */
package com.dravator.basic.news.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import news.fragment.NewsVideoListFragment;

import app.util2.StatusBarUtils;

/**
 * 视频页 单独页面
 */

@Route(path = "/news/VideoListDark")
public class VideoListDarkActivity extends BaseActivity {

    public ChannelBean channel;

    public int videoPageNum;

    public int position;

    public ImageButton leftBackButton;
    public TextView titleTextView;
    public Toolbar toolbar;
    public View leftBtnView;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_video_list_dark;
    }

    @Override
    public String getStatusBarColor() {
        return "#000000";
    }

    @Override
    public void initData2() {
        // Views are looked up under the inherited floatWindowView, so it must already hold the
        // inflated layout; the toolbar fields used below stay null until this runs.
        initViews(floatWindowView);
        StatusBarUtils.setFullScreen(this);
        StatusBarUtils.setNavigationBarColor(this, Color.BLACK);
        ARouter.getInstance().inject(this);
        // The title stays "视频" when there are no extras or no channel; getInt yields 0 for a
        // missing pageNum or position.
        String title = "视频";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channel = bundle.getParcelable("channel");
            videoPageNum = bundle.getInt("pageNum");
            position = bundle.getInt("position");
            if( channel != null ){
                title = channel.getName();
            }
        }

        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        titleTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(title);
        leftBackButton.setImageResource(R.drawable.ic_left_back_white);
        leftBackButton.setVisibility(View.VISIBLE);

        // The fragment is added only when currentFragment is null, so an already attached fragment
        // is kept rather than replaced.
        if (currentFragment == null) {
            // channel may be null here; position and videoPageNum are passed through unchanged.
            replaceFragment(R.id.fl_content, NewsVideoListFragment.newInstance(channel, position,videoPageNum));
        }
    }


    private void initViews(View rootView) {
        leftBackButton = rootView.findViewById(R.id.left_btn);
        titleTextView = rootView.findViewById(R.id.title_tv);
        toolbar = rootView.findViewById(R.id.toolbar);

        // leftBtnView and leftBackButton are found by the same id and refer to the same view; the
        // listener that closes the page is set through this reference.
        leftBtnView = rootView.findViewById(R.id.left_btn);
        leftBtnView.setOnClickListener(this::onLeftBtnClick);
    }

    private void onLeftBtnClick(View v) {
        closeActivity();
    }



    private void closeActivity() {
        finish();
    }
}
