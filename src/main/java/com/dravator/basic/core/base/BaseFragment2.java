/*
 * Base fragment that keeps the host context and activity from attach time, fills route fields
 * through ARouter in onCreate, and reports page resume and destroy to StatsTracker under the
 * fragment's hashCode. Resume is reported on only one of two paths: onResume on the first
 * lazy-load resume, onResumeLoaded on the rest. Back presses are not consumed by default. A helper
 * shows or hides the soft keyboard for the current focus.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

import app.dialog.BackPressHandler;

import app.statistic.StatsTracker;

public abstract class BaseFragment2 extends com.dravator.basic.core.base.BaseFragment3 implements BackPressHandler {

    /**
     * Built from the runtime class, so each subclass gets its own fully qualified tag.
     */
    public final String TAG = getClass().getName();

    public int pageNum = 1;

    public int pageSize = 10;


    public boolean viewCreated;

    public Context hostContext;

    public Activity hostActivity;

    /**
     * Wall-clock milliseconds taken when the fragment attaches.
     */
    public long enterTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enterTime = System.currentTimeMillis();
        // The cast needs the host context to be an Activity.
        hostActivity = (Activity) context;
        hostContext = context;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that ARouter fills the route-annotated fields before
        // subclasses use them in their own onCreate.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same hashCode key as the resume reports, so the tracker can match the pair.
        StatsTracker.getInstance().onPageDestroy(hashCode());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only hostActivity is cleared here; hostContext keeps the last attached context.
        hostActivity = null;
    }

    @Override
    public void onResume() {
        // The first resume of a view takes the lazy-load path, which skips onResumeLoaded, so the
        // page is reported as resumed here.
        boolean lazyLoad = !isResumeLoaded();
        // The flag above is read before this call so it shows the state from before this resume.
        super.onResume();
        if (lazyLoad) {
            StatsTracker.getInstance().onPageResume(hashCode());
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        StatsTracker.getInstance().onPageResume(hashCode());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set once the view exists and never reset in this class, not even in onDestroyView.
        viewCreated = true;
    }

    /**
     * Needs an attached activity. To show, it forces a toggle when nothing has focus, or else
     * shows for the focused view. To hide, it needs a focused view for the window token; with no
     * focus the call does nothing.
     */
    public void setSoftInputVisible(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            if (getActivity().getCurrentFocus() == null) {
                //打开软键盘
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getActivity().getCurrentFocus(), 0);
            }
        } else {
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
