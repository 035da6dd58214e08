/*
 * Adds a theme-dependent background to the BaseLRecyclerViewFragment list. After the base
 * onCreateView builds rootView, setBgColor picks color_card_bg for list style 2 and
 * login_register_bg otherwise, unless isSettingBgColor returns false.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

/**
 * 既适用于非卡片模式  又适用于卡片模式 适配通用
 */
public abstract class NewsCardFragment<T, K extends XYBaseViewHolder> extends BaseLRecyclerViewFragment<T, K> {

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

        // Depends on rootView having been set by the base onCreateView just before.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            rootView.setBackgroundResource(R.color.color_card_bg);
        } else {
            rootView.setBackgroundResource(R.color.login_register_bg);
        }
    }

    /**
     * Declared abstract again so each subclass must handle item clicks itself.
     */
    @Override
    public abstract void itemClick(int position, T itemDate, View view);
}
