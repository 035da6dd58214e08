/*
 * Wraps the fragment_service_other_link layout, which has no named child views. inflate builds the
 * tree and optionally adds it to parent, and bind keeps only the root for getRoot.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_service_other_link.xml: inflates the layout and holds its views.
 */
public final class FragmentServiceOtherLinkBinding implements ViewBinding {

    private final View rootView;


    private FragmentServiceOtherLinkBinding(View rootView) {
        this.rootView = rootView;

    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Calls the three-argument form with a null parent, so the result is never attached.
     */
    public static FragmentServiceOtherLinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentServiceOtherLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by the addView below, not by the inflater, so a true value
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_service_other_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentServiceOtherLinkBinding bind(View root) {

        return new FragmentServiceOtherLinkBinding(root);
    }
}
