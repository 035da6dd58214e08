/*
 * Holds the views of a fragment list layout whose root is the refresh layout, found once when the
 * binding is built.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of fragment_base_recycler_view: a refresh layout around a list.
 */
public final class FragmentBaseRecyclerViewBinding implements ViewBinding {

    private final SmartRefreshLayout rootView;
    /**
     * Same object as the root, exposed under its layout name.
     */
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private FragmentBaseRecyclerViewBinding(SmartRefreshLayout rootView) {
        this.rootView = rootView;
        refreshLayout = rootView;
        // Null if the layout has no view with this id.
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentBaseRecyclerViewBinding inflate(LayoutInflater inflater) {
        // No parent, so the root's layout attributes from the XML are dropped and the caller
        // attaches the root itself.
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only to build the root's layout params, never to attach it during
     * inflation. The root is added afterwards when attachToParent is true, so parent must then be
     * non-null.
     */
    public static FragmentBaseRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        SmartRefreshLayout root = (SmartRefreshLayout) inflater.inflate(R.layout.fragment_base_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentBaseRecyclerViewBinding(root);
    }
}
