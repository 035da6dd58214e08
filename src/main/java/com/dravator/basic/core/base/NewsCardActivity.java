/*
 * Activity base that colors floatWindowView from the app theme's list style once super.onCreate
 * has set it up: style 2 gets color_card_bg, others login_register_bg.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.presenter.BasePresenter;

/**
 * 既适用于非卡片模式  又适用于卡片模式 适配通用
 */
public abstract class NewsCardActivity<T extends BasePresenter> extends BaseActivity<T> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            floatWindowView.setBackgroundResource(R.color.color_card_bg);
        } else {
            floatWindowView.setBackgroundResource(R.color.login_register_bg);
        }
    }
}
