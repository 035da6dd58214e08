/*
 * Puts the subclass's view binding inside a shared title layout. setupContentView inflates the
 * wrapper, makes it the content view and adds the subclass binding root to layContent. initWidget
 * styles the title bar, and createEmptyLoad points the empty/load layout at viewContent with
 * reloads sent to onClickEmptyLayout. This depends on the base onCreate order: viewBinding is
 * inflated before setupContentView, which runs before initWidget.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseTitleVBinding;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

import app.emptyload.EmptyLoadBuilder;

import androidx.viewbinding.ViewBinding;

public abstract class BaseTitleActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> {

    public TitleBar titleBar;
    public View dividerView;//分割线

    public ActivityBaseTitleVBinding binding;

    /**
     * Empty by default; subclasses return the text for the title bar.
     */
    public String getTitleName() {
        return "";
    }

    @Override
    public void setupContentView() {
        binding = ActivityBaseTitleVBinding.inflate(getLayoutInflater());
        // The wrapper root, not the subclass binding root, is stored as floatWindowView.
        floatWindowView = binding.getRoot();
        setContentView(floatWindowView);
        //加载 baseBinding.layContent 布局（xml）
        binding.layContent.addView(viewBinding.getRoot());
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        titleBar = binding.navTitleBar;
        titleBar.setTitleBarBackgroundRes(R.color.login_register_bg);
        titleBar.setTitleColor(ContextCompat.getColor(this, R.color.color_tit_33_dd));
        titleBar.setTitle(getTitleName());
        dividerView = binding.viewGradientDivider;
    }

    @Override
    public EmptyLoadBuilder createEmptyLoad() {
        return EmptyLoadBuilder.builder()
                .setTargetView(binding.viewContent)
                .setOnReloadListener(new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onReloadClick(v);
                    }
                })
                .build();
    }

    /**
     * Final, so every reload from the empty layout goes through onClickEmptyLayout.
     */
    public final void onReloadClick(View v) {
        onClickEmptyLayout();
    }

}
