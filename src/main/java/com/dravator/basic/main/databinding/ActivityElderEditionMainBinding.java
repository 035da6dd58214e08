/*
 * Wraps activity_elder_edition_main, exposing its search-bar image and enter text view after bind
 * has found them by id. Both inflate overloads end in bind, and bind can also be used on a root
 * inflated elsewhere.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of activity_elder_edition_main.xml: inflates the layout and holds its views.
 */
public final class ActivityElderEditionMainBinding implements ViewBinding {

    private final View rootView;
    public final android.widget.ImageView ivSearchBar;
    public final android.widget.TextView btEnter;

    private ActivityElderEditionMainBinding(View rootView, android.widget.ImageView ivSearchBar, android.widget.TextView btEnter) {
        this.rootView = rootView;
        this.ivSearchBar = ivSearchBar;
        this.btEnter = btEnter;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityElderEditionMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityElderEditionMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added to the parent only when asked, which requires a
        // non-null parent in that case.
        View root = inflater.inflate(R.layout.activity_elder_edition_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Either lookup yields null if the given root lacks that id, and the field keeps that null.
     */
    public static ActivityElderEditionMainBinding bind(View root) {
        android.widget.ImageView ivSearchBar = root.findViewById(R.id.iv_search_bar);
        android.widget.TextView btEnter = root.findViewById(R.id.bt_enter);
        return new ActivityElderEditionMainBinding(root, ivSearchBar, btEnter);
    }
}
