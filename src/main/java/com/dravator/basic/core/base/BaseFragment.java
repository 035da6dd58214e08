/*
 * Base fragment that inflates the layout from getLayoutId, wraps it in an EmptyLoadBuilder load
 * layout, and registers itself on the default EventBus from onCreate to onDestroy when isEventBus
 * returns true. The view is built once and kept in rootView. Later onCreateView calls detach that
 * view and return it, so initWidget and initData run only on first inflation. Subclasses hook in
 * through initBundle, initWidget, initData, onClickEmptyLayout and onRestartInstance.
 */
package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import app.backpress.BackPressHandler;

import app.emptyload.EmptyLoadBuilder;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BaseFragment2 implements BackPressHandler {
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside the attached period.
     */
    public Context context;

    public View rootView;
    public EmptyLoadBuilder emptyLoadLayout;

    //**********************抽象方法****************************
    //必须重写，初始化布局文件
    public abstract int getLayoutId();
    //*********************可选方法*****************************
    /**
     * 获取从上一个页面传递过来的Bundle数据
     */
    public void initBundle(Bundle bundle) {
    }

    //初始化view相等其他
    public void initWidget(Bundle savedInstanceState) {
    }

    //初始化数据
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 是否在Fragment使用EventBus
     * 默认使用
     */
    public boolean isEventBus() {
        return true;
    }

    /**
     * Every instance starts with an empty arguments Bundle, so getArguments in onCreate returns a
     * Bundle even when the caller never set one.
     */
    public BaseFragment() {
        setArguments(new Bundle());
    }
    
    
    /**
     * Searches inside rootView, so it only works after onCreateView has run; before that rootView
     * is null.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        initBundle(bundle);
        if (isEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 记录根布局
        if (rootView != null) {
            // On a repeat call the cached view may still sit in its old parent. It is removed
            // there so the framework can attach it again, since a view with a parent cannot be
            // added elsewhere.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                //已经存在,重复利用
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);

            // Must come after inflation because getEmptyLoadX targets rootView.
            emptyLoadLayout = getEmptyLoadX();

            // 根布局被空布局包裹时，改用包裹后的布局作为根布局
            if (emptyLoadLayout.getLoadLayout().getChildAt(0) == rootView) {
                rootView = emptyLoadLayout.getLoadLayout();
            }

            // Runs only on first inflation and after rootView holds its final value, so subclasses
            // can call findViewById here.
            initWidget(savedInstanceState);
            initData(savedInstanceState);
        }
        return rootView;
    }

    /**
     * Builds the load layout around the current rootView and forwards reload clicks to
     * onClickEmptyLayout.
     */
    public EmptyLoadBuilder getEmptyLoadX() {
        return EmptyLoadBuilder
                .newBuilder()
                .target(rootView)
                .setOnReloadListener(new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View view) {
                        onClickEmptyLayout();
                    }
                })
                .build();
    }

    /**
     * 点击了空布局
     */
    public void onClickEmptyLayout() {

    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object eventCenter) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * 用于FM实例恢复
     */
    public void onRestartInstance(Bundle bundle) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // State is passed to onRestartInstance only when the fragment is being restored, not on
        // first creation.
        if (savedInstanceState != null) {
            onRestartInstance(savedInstanceState);
        }
    }

    /**
     * Returning false reports that the back press was not consumed here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
    
 
}
