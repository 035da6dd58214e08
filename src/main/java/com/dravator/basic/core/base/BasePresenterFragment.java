/*
 * Fragment base that builds its presenter by reflection the first time its view is created, then
 * calls onPresenterStarted and initViews in that order. The inflated rootView is cached, and
 * isPresenterStarted makes later view creations skip the presenter setup. When isEventBus returns
 * true, EventBus registration follows the view from onViewCreated to onDestroyView. The presenter
 * is destroyed in onDestroy.
 */
package com.dravator.basic.core.base;

import app.util.LogUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.utils.ReflectUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;

public abstract class BasePresenterFragment<P extends IBasePresenter> extends BaseFragment2 {
    public P presenter;
    public View rootView;
    /**
     * Keeps presenter creation and initViews to a single run per instance, even when the view is
     * created again.
     */
    public boolean isPresenterStarted = false;

    /**
     * Gets a constructor for this class from ReflectUtils and calls it with the context and this
     * fragment, so the presenter must accept those two arguments. A null constructor is logged,
     * and any exception is printed and not rethrown. In either case presenter may be null or
     * unstarted when initViews runs.
     */
    @Keep
    private void startPresenter() {
        try {
            Constructor constructor = ReflectUtils.reflectConstructor(getClass());
            if (constructor == null) {
                LogUtils.log("BasePresenterFragment reflect constructor error");
                return;
            }
            presenter = (P) constructor.newInstance(getContext(), this);
            presenter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public abstract int getLayoutId();

    public abstract void initViews();

    public void onPresenterStarted(){

    }

    /**
     * 是否在Fragment使用EventBus
     *
     * @return 默认不使用
     */
    public boolean isEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers early so events can arrive before the view exists; onViewCreated registers
        // again only if onDestroyView removed it.
        if (isEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!isPresenterStarted){
            isPresenterStarted = true;
            startPresenter();
            onPresenterStarted();

            initViews();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after destroy so later code sees no presenter.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered in onDestroyView and registered again in onViewCreated when the view
        // comes back.
        if (isEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        super.onDestroyView();
    }
}
