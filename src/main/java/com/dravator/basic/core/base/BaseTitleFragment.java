/*
 * Fragment version of the title wrapper. onBindViewBefore runs after the subclass binding is
 * inflated and before initContentView. It inflates FragmentBaseTitleVBinding and nests the
 * subclass root in layContent, so initContentView can return the wrapper root. initWidget styles
 * the title bar. getEmptyLoadX targets viewContent, and reloads go to onClickEmptyLayout.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.emptyload.EmptyLoadBuilder;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseTitleVBinding;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

import androidx.viewbinding.ViewBinding;

public abstract class BaseTitleFragment<VB extends ViewBinding> extends BaseViewBindingFragment<VB> {

    protected TitleBar titleBar;
    protected View viewDivider;//分割线

    /**
     * Empty by default; subclasses return the title text.
     */
    public String getTitleName() {
        return "";
    }

    /**
     * 根布局ViewBinding
     */
    protected FragmentBaseTitleVBinding baseTitleBinding;

    @Override
    public View initContentView() {
        // Only valid after onBindViewBefore has created baseTitleBinding, which onCreateView
        // guarantees.
        return baseTitleBinding.getRoot();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        titleBar = baseTitleBinding.navTitleBar;
        titleBar.setTitleBarBackgroundRes(R.color.login_register_bg);
        // context is the value stored in onAttach.
        titleBar.setTitleColor(ContextCompat.getColor(context, R.color.color_tit_33_dd));
        titleBar.setTitle(getTitleName());
        viewDivider = baseTitleBinding.viewGradientDivider;
    }

    @Override
    public EmptyLoadBuilder getEmptyLoadX() {
        return EmptyLoadBuilder.builder()
                .setTargetView(baseTitleBinding.viewContent)
                .setOnReloadListener(new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                       onClickEmptyLayout();
                    }
                })
                .build();
    }

    @Override
    public void onBindViewBefore() {
        super.onBindViewBefore();
        //baseTitleBinding 由 initContentView() 返回
        baseTitleBinding = FragmentBaseTitleVBinding.inflate(getLayoutInflater());

        //加载 baseBinding.layContent 布局（xml）
        baseTitleBinding.layContent.addView(viewBinding.getRoot());
    }
}
