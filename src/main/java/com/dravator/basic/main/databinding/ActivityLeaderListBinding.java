/*
 * Wraps the root of activity_leader_list without looking up any child views, so getRoot is all it
 * exposes.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of activity_leader_list.xml: inflates the layout and holds its views.
 */
public final class ActivityLeaderListBinding implements ViewBinding {

    private final View rootView;


    private ActivityLeaderListBinding(View rootView) {
        this.rootView = rootView;

    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityLeaderListBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityLeaderListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false, then a manual addView when asked, so the root returned is always the
        // inflated layout's own view.
        View root = inflater.inflate(R.layout.activity_leader_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLeaderListBinding bind(View root) {

        return new ActivityLeaderListBinding(root);
    }
}
