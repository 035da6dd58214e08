/*
 * Keeps references for activity_live_appointment, whose root must be a LinearLayout: inflate casts
 * to that type and getRoot returns it typed. The tab strip and the pager are each found once in
 * the constructor, and linking them is left to the caller.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.me.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * View binding of activity_live_appointment: the booked lives' tabs over their pager.
 */
public final class ActivityLiveAppointmentBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final SlidingTabLayout tabLayout;
    public final ViewPager viewPager;

    private ActivityLiveAppointmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLiveAppointmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLiveAppointmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout; inflating
        // without attaching makes the returned view the layout's root.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_live_appointment, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must not be null, or this call throws.
            parent.addView(root);
        }
        return new ActivityLiveAppointmentBinding(root);
    }
}
