/*
 * Wraps the fragment_sj_service layout: bind looks up a NestedScrollView, a header image, a
 * toolbar row with its title and search icon, and an EmptyLayout. The private constructor keeps
 * them with the root. A binding is tied to one inflated tree, and getRoot returns that tree's top
 * view.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_sj_service.xml: inflates the layout and holds its views.
 */
public final class FragmentSjServiceBinding implements ViewBinding {

    private final View rootView;
    public final androidx.core.widget.NestedScrollView nestScrollView;
    public final android.widget.ImageView ivHeadBg;
    public final android.widget.LinearLayout llToolBar;
    public final android.widget.TextView tvTitle;
    public final android.widget.ImageView ivSearch;
    public final com.dravator.basic.common.widget.EmptyLayout emptyView;

    /**
     * Only bind calls this, so all fields come from the same root.
     */
    private FragmentSjServiceBinding(View rootView, androidx.core.widget.NestedScrollView nestScrollView, android.widget.ImageView ivHeadBg, android.widget.LinearLayout llToolBar, android.widget.TextView tvTitle, android.widget.ImageView ivSearch, com.dravator.basic.common.widget.EmptyLayout emptyView) {
        this.rootView = rootView;
        this.nestScrollView = nestScrollView;
        this.ivHeadBg = ivHeadBg;
        this.llToolBar = llToolBar;
        this.tvTitle = tvTitle;
        this.ivSearch = ivSearch;
        this.emptyView = emptyView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent; the caller adds getRoot() where needed.
     */
    public static FragmentSjServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSjServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. Attachment, if asked for, happens through addView,
        // so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_sj_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSjServiceBinding bind(View root) {
        // The field nestScrollView is read from id nest_scroll_view. An id absent from the layout
        // leaves its field null.
        androidx.core.widget.NestedScrollView nestScrollView = root.findViewById(R.id.nest_scroll_view);
        android.widget.ImageView ivHeadBg = root.findViewById(R.id.iv_head_bg);
        android.widget.LinearLayout llToolBar = root.findViewById(R.id.ll_tool_bar);
        android.widget.TextView tvTitle = root.findViewById(R.id.tv_title);
        android.widget.ImageView ivSearch = root.findViewById(R.id.iv_search);
        com.dravator.basic.common.widget.EmptyLayout emptyView = root.findViewById(R.id.empty_view);
        return new FragmentSjServiceBinding(root, nestScrollView, ivHeadBg, llToolBar, tvTitle, ivSearch, emptyView);
    }
}
