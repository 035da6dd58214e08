package com.dravator.basic.rft.activity;

import android.text.TextUtils;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.rft.adapter.RftPagerAdapter;

/**
 * A radio programme's on-demand page: its recordings played one after another (RadioVodFragment)
 * and, beside it, its chat room. Opened with the programme (KEY_DATA) or its programId and
 * channelId.
 */
@Route(path = "/rft/RftRadioVodDetailActivity")
public class RtfRadioVodDetailActivity extends BaseActivity {

    /** The pages; RadioVodFragment stops its swiping while the volume is dragged. */
    public ViewPager2 viewPage;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_rft_radio_vod_detail;
    }

    @Override
    public void initData2() {
        ProgramBean program = getIntent().getParcelableExtra("KEY_DATA");
        String channelId = getIntent().getStringExtra("channelId");
        if (program == null) {
            program = new ProgramBean();
            program.setId(getIntent().getStringExtra("programId"));
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = program.getChannelId();
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        viewPage = findViewById(R.id.view_pager);
        RftPagerAdapter adapter = new RftPagerAdapter(this, program, channelId);
        viewPage.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.tab_layout);
        new TabLayoutMediator(tabs, viewPage, (tab, position) -> tab.setText(position == 0 ? "点播" : "聊天室")).attach();
    }
}
