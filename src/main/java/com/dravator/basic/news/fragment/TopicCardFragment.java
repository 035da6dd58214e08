package com.dravator.basic.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.core.base.BaseFragment2;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the topic pages that list a topic's articles: inflates getLayoutId() once, then runs
 * initData() with the view; keeps the page number and size of the list, and registers for events
 * while the page lives when isEventBus() says so.
 */
public abstract class TopicCardFragment extends BaseFragment2 {

    public View mRootView;
    public Activity mActivity;
    public Context mContext;
    public int mPageNum = 1;
    public int mPageSize = 20;

    public abstract int getLayoutId();

    public abstract void initData();

    public boolean isEventBus() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
