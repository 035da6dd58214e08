/*
 * Wraps the fragment_leader_home_nthh layout, which exposes no child views; both inflate calls and
 * bind keep only the root view for getRoot.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_leader_home_nthh.xml: inflates the layout and holds its views.
 */
public final class FragmentLeaderHomeNthhBinding implements ViewBinding {

    private final View rootView;


    private FragmentLeaderHomeNthhBinding(View rootView) {
        this.rootView = rootView;

    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentLeaderHomeNthhBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached and the caller adds it
        // where needed.
        return inflate(inflater, null, false);
    }

    public static FragmentLeaderHomeNthhBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater only lends parent for layout params and does not attach. Attachment happens
        // through addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_leader_home_nthh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLeaderHomeNthhBinding bind(View root) {

        return new FragmentLeaderHomeNthhBinding(root);
    }
}
