/*
 * Keeps references to the punch-the-clock tip, the Material TabLayout and the ViewPager2, each
 * found once by id in the constructor. inflate follows the shared pattern: detached inflation,
 * then an optional manual addView to the parent. Linking the tabs to the ViewPager2 and filling
 * the tip are left to the caller.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.me.R;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding of activity_punch_the_clock: the punch-the-clock tip over the tasks' tabs and pages.
 */
public final class ActivityPunchTheClockBinding implements ViewBinding {

    private final View rootView;
    public final TextView tvTip;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private ActivityPunchTheClockBinding(View rootView) {
        this.rootView = rootView;
        tvTip = rootView.findViewById(R.id.tv_tip);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityPunchTheClockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPunchTheClockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout's own root, which the constructor searches for the
        // three views.
        View root = inflater.inflate(R.layout.activity_punch_the_clock, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return new ActivityPunchTheClockBinding(root);
    }
}
