/*
 * Lets the user pick the default home page, news or service, from a two-column grid, and saves the
 * pick under selectFragmentType as 0 or 1. Confirm always saves and posts SelectMainPageEvent;
 * back saves only when the screen was not opened from settings. Both then leave through
 * navigateToMain. A homepage-config count event is reported whenever the saved type is 1.
 */
package com.dravator.basic.main.fragment;

import app.config.AppConfig;
import app.config.IntegralReporter;
import app.home.SelectFragmentAdapter;
import app.util.SpUtils;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.others.SelectFragmentBean;
import com.dravator.basic.main.R;
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration;

import app.navigation.NavigationCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页选择
 */
public class SelectFirstFragment extends BaseFragment {


    /**
     * Adapter positions map directly to saved types: position 1 is service and any other position
     * is stored as 0.
     */
    public List<SelectFragmentBean> fragmentBeans;
    public int selectedType;
    /**
     * Read from the isSetting argument; true means opened from settings, so back leaves without
     * saving and leaving finishes the host activity.
     */
    public boolean isSetting;

    public ImageView backView;
    public RecyclerView selectList;
    public TextView confirmView;

    public TextView subTextView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_first_fragment;
    }

    private void addDefaultBeans() {
        fragmentBeans = new ArrayList<>();
        fragmentBeans.add(new SelectFragmentBean("icon_select_news.png", com.dravator.basic.main.R.string.string_news_desc, com.dravator.basic.main.R.string.string_news_fragment, true));
        fragmentBeans.add(new SelectFragmentBean("icon_select_service.png", com.dravator.basic.main.R.string.string_service_desc, com.dravator.basic.main.R.string.string_service_fragment, false));
    }

    @Override
    public void initWidget(Bundle args) {
        super.initWidget(args);
        backView = rootView.findViewById(R.id.iv_back);
        selectList = rootView.findViewById(R.id.rv_select);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        subTextView = rootView.findViewById(R.id.tv_subText);

        // Green and blue themes each replace the confirm button background; other themes keep the
        // layout's.
        if (AppConfig.isGreenTheme()) {
            confirmView.setBackgroundResource(R.drawable.bg_gradient_radius25);
        } else if (AppConfig.isBlueTheme()) {
            confirmView.setBackgroundResource(R.drawable.pzh_btn_select_first_fragment);
        }

        addDefaultBeans();
        // getArguments() must be non-null here.
        isSetting = getArguments().getBoolean("isSetting", false);
        selectList.setLayoutManager(new GridLayoutManager(context, 2));
        selectList.addItemDecoration(new GridSpacingItemDecoration(2, 12, false));
        SelectFragmentAdapter selectFragmentAdapter = new SelectFragmentAdapter(fragmentBeans);

        selectList.setAdapter(selectFragmentAdapter);
        confirmView.setOnClickListener(v -> {
            selectedType = selectFragmentAdapter.getSelectedPosition();
            // Saving 1 comes before the report, because applyHomepageConfig reads the stored value
            // back.
            if (selectedType == 1) {
                SpUtils.putInt(getContext(), "selectFragmentType", 1);
                applyHomepageConfig();
            } else {
                SpUtils.putInt(getContext(), "selectFragmentType", 0);
            }
            EventBus.getDefault().post(new SelectMainPageEvent());
            navigateToMain();
        });

        backView.setOnClickListener(v -> {
            // When opened from settings, back leaves without saving, so the earlier choice is
            // kept.
            if (!isSetting) {
                selectedType = selectFragmentAdapter.getSelectedPosition();
                if (selectedType == 1) {
                    SpUtils.putInt(getContext(), "selectFragmentType", 1);
                } else {
                    SpUtils.putInt(getContext(), "selectFragmentType", 0);
                }
            }
            navigateToMain();
        });
        subTextView.setText(createSubText());
        // Also reports once when the screen opens if the saved type is already 1.
        applyHomepageConfig();
    }

    /**
     * 跳转主页
     */
    public final void navigateToMain() {
        if (isSetting) {
            hostActivity.finish();
        } else {
            ARouter.getInstance()
                    .build("/main/main")
                    .navigation(context, new NavigationCallback(context));
        }
    }

    /**
     * The color span covers characters 6 up to, but not including, 18 of the fixed text, so
     * changing the text means updating those indices. Green is the default color, and the blue
     * theme replaces it with blue.
     */
    public final SpannableString createSubText() {
        SpannableString span = new SpannableString("选择后可以在“我的-设置-默认频道”中进行更改");
        int color = getResources().getColor(R.color.green_00cc74);
        if (AppConfig.isGreenTheme()) {
            color = getResources().getColor(R.color.green_00cc74);
        } else if (AppConfig.isBlueTheme()) {
            color = getResources().getColor(R.color.blue_4982ff);
        }
        span.setSpan(new ForegroundColorSpan(color), 6, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 选择服务首页时上报首页配置
     */
    public final void applyHomepageConfig() {
        if (SpUtils.getInt(getContext(), "selectFragmentType", 0) == 1){
            IntegralReporter.sendCountEvent("config_homepage", null);
        }
    }
}
