/*
 * Binds the views of fragment_rft_program_comment_list, a RelativeLayout holding a refresh layout
 * with its list, an EmptyLayout and a BottomBar. inflate builds the tree, and the constructor then
 * fetches those four children by id into final fields.
 */
package com.dravator.basic.rft.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.widget.BottomBar;
import com.dravator.basic.rft.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of fragment_rft_program_comment_list: a programme's comments (under their refresh
 * layout), the empty view and the comment bar.
 */
public final class FragmentRftProgramCommentListBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final EmptyLayout emptyView;
    public final BottomBar bbBottom;

    /**
     * Ids are searched within the root; an absent one leaves its field null, and a wrong view
     * class throws on assignment.
     */
    private FragmentRftProgramCommentListBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_view);
        bbBottom = rootView.findViewById(R.id.bb_bottom);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root lacks parent layout params and is not attached.
     */
    public static FragmentRftProgramCommentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with parent but attachToRoot false gives the root layout params for that parent
     * without adding it. The addView call then runs only for attachToParent true and so needs a
     * non-null parent. The cast assumes the root element is a RelativeLayout.
     */
    public static FragmentRftProgramCommentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_rft_program_comment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRftProgramCommentListBinding(root);
    }
}
