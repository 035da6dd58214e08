/*
 * Gives the screen ready references to the search-bar views and the empty layout of
 * activity_dg_service_search. inflate builds the view tree, bind finds the views by id, and the
 * private constructor stores them in final fields, so no lookups are repeated later.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of activity_dg_service_search.xml: inflates the layout and holds its views.
 */
public final class ActivityDgServiceSearchBinding implements ViewBinding {

    private final View rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.EditText etSearch;
    public final android.widget.TextView tvSearch;
    public final com.dravator.basic.common.widget.EmptyLayout emptyLayout;

    private ActivityDgServiceSearchBinding(View rootView, android.widget.ImageView ivBack, android.widget.EditText etSearch, android.widget.TextView tvSearch, com.dravator.basic.common.widget.EmptyLayout emptyLayout) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.etSearch = etSearch;
        this.tvSearch = tvSearch;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityDgServiceSearchBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent; the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static ActivityDgServiceSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; attaching happens on the next lines, so bind still receives
        // the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_dg_service_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No null checks: an id the root lacks leaves the matching field null rather than failing.
     */
    public static ActivityDgServiceSearchBinding bind(View root) {
        android.widget.ImageView ivBack = root.findViewById(R.id.iv_back);
        android.widget.EditText etSearch = root.findViewById(R.id.et_search);
        android.widget.TextView tvSearch = root.findViewById(R.id.tv_search);
        com.dravator.basic.common.widget.EmptyLayout emptyLayout = root.findViewById(R.id.empty_layout);
        return new ActivityDgServiceSearchBinding(root, ivBack, etSearch, tvSearch, emptyLayout);
    }
}
