/*
 * Binds rft_fragment_chat, a RelativeLayout root, to typed fields for its SmartRefreshLayout and
 * RecyclerView. The inflate method creates the tree, and the constructor finds the two children by
 * id.
 */
package com.dravator.basic.rft.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.rft.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of rft_fragment_chat: the chat room's message list (under its refresh layout, which
 * loads older messages), its empty view and the input bar.
 */
public final class RftFragmentChatBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    /**
     * A missing id leaves its field null; a view of another class throws at assignment.
     */
    private RftFragmentChatBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: no parent layout params, not attached.
     */
    public static RftFragmentChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only shapes the layout params because attachToRoot is false. Adding happens here when
     * attachToParent is true, which needs a non-null parent. The root element must be a
     * RelativeLayout.
     */
    public static RftFragmentChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.rft_fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RftFragmentChatBinding(root);
    }
}
