/*
 * Adds a theme-dependent background to the auto-play list fragment: after the view is created,
 * setBgColor picks the card background when the theme's list style is 2 and the default background
 * otherwise.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import androidx.viewbinding.ViewBinding;

/**
 * 列表基类
 */
public abstract class ThemedRecyclerFragment<VB extends ViewBinding> extends AutoPlayRecyclerFragment<VB> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (isSettingBgColor()) {
            setBgColor();
        }
        return view;
    }

    /**
     * 是否设置背景颜色
     */
    public boolean isSettingBgColor() {
        return true;
    }

    public void setBgColor() {
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            rootView.setBackgroundResource(R.color.color_card_bg);
        } else {
            rootView.setBackgroundResource(R.color.login_register_bg);
        }
    }
}
