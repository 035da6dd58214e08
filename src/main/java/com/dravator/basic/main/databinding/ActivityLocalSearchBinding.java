/*
 * Holds the search-bar views and the empty layout of activity_local_search. Every inflate call
 * ends in bind, which finds each view by id on the given root and passes them to the private
 * constructor, so the fields are fixed once the object exists.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of activity_local_search.xml: inflates the layout and holds its views.
 */
public final class ActivityLocalSearchBinding implements ViewBinding {

    private final View rootView;
    public final android.widget.EditText etSearch;
    public final android.widget.ImageView ivClearSearchText;
    public final android.widget.TextView tvSearch;
    public final com.dravator.basic.common.widget.EmptyLayout emptyLayout;

    private ActivityLocalSearchBinding(View rootView, android.widget.EditText etSearch, android.widget.ImageView ivClearSearchText, android.widget.TextView tvSearch, com.dravator.basic.common.widget.EmptyLayout emptyLayout) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClearSearchText = ivClearSearchText;
        this.tvSearch = tvSearch;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityLocalSearchBinding inflate(LayoutInflater inflater) {
        // No parent: the root gets no layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static ActivityLocalSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_local_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind can also wrap a root inflated elsewhere; any id that root lacks leaves its field null.
     */
    public static ActivityLocalSearchBinding bind(View root) {
        android.widget.EditText etSearch = root.findViewById(R.id.et_search);
        android.widget.ImageView ivClearSearchText = root.findViewById(R.id.iv_clear_search_text);
        android.widget.TextView tvSearch = root.findViewById(R.id.tv_search);
        com.dravator.basic.common.widget.EmptyLayout emptyLayout = root.findViewById(R.id.empty_layout);
        return new ActivityLocalSearchBinding(root, etSearch, ivClearSearchText, tvSearch, emptyLayout);
    }
}
