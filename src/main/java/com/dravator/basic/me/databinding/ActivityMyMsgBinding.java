/*
 * The root of activity_my_msg is itself a SmartRefreshLayout, so inflate casts to that type and
 * the refreshLayout field is the same object as the root. Only the list is looked up by id. A
 * different root type in the layout makes the cast in inflate throw.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.me.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of activity_my_msg: the push inbox's refresh layout around its list.
 */
public final class ActivityMyMsgBinding implements ViewBinding {

    private final SmartRefreshLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private ActivityMyMsgBinding(SmartRefreshLayout rootView) {
        this.rootView = rootView;
        // No lookup is needed: the refresh layout is the root, so both fields point to the same
        // view.
        refreshLayout = rootView;
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static ActivityMyMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyMsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false is what makes inflate return the SmartRefreshLayout root, not the
        // parent, which the cast depends on.
        SmartRefreshLayout root = (SmartRefreshLayout) inflater.inflate(R.layout.activity_my_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityMyMsgBinding(root);
    }
}
