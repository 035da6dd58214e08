/*
 * Adds a theme-dependent background to the refresh video list fragment. After the base
 * onCreateView builds the root, setBgColor colors rootView from the app theme's list style, unless
 * a subclass turns this off with isSettingBgColor.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.presenter.BasePresenter;

/**
 * 既适用于非卡片模式  又适用于卡片模式 适配通用
 * add SettingBgColor extends BaseSmartVideoFragment
 */
public abstract class NewsCard2Fragment<P extends BasePresenter> extends BaseSmartVideoFragment<P> {

    public boolean isSettingBgColor() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (isSettingBgColor()) {
            setBgColor();
        }
        return view;
    }

    public void setBgColor() {
        // A list style of 2 selects color_card_bg; any other value selects login_register_bg.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            rootView.setBackgroundResource(R.color.color_card_bg);
        } else {
            rootView.setBackgroundResource(R.color.login_register_bg);
        }
    }
}
