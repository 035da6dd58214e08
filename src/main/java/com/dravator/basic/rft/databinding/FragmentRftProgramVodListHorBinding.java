/*
 * Binds the views of fragment_rft_program_vod_list_hor, whose root is a NestedScrollView. The
 * bound views are a horizontal smooth-refresh layout around the programme list with its "more"
 * text, a divider, a snippet title, and a SmartRefreshLayout around a second list. inflate creates
 * the tree, and the constructor then assigns each child, found by id, to a final field.
 */
package com.dravator.basic.rft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.rft.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;

/**
 * View binding of fragment_rft_program_vod_list_hor: a programme's recordings side by side (pulled
 * past the end for the next page, with the "more" link), and below them the snippets of the one
 * picked, under their refresh layout.
 */
public final class FragmentRftProgramVodListHorBinding implements ViewBinding {

    private final NestedScrollView rootView;
    public final NestedScrollView scrollView;
    public final LinearLayout llProgram;
    public final HorizontalSmoothRefreshLayout refreshLayoutWhole;
    public final RecyclerView programRecyclerview;
    public final TextView tvMore;
    public final View line1;
    public final TextView tvTitleSnippet;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private FragmentRftProgramVodListHorBinding(NestedScrollView rootView) {
        this.rootView = rootView;
        // The scroll view is the root itself rather than a child, so scrollView and getRoot()
        // return the same object.
        scrollView = rootView;
        // Each remaining id is looked up under the root. A missing id leaves null, and a view of
        // another class throws at the generic assignment.
        llProgram = rootView.findViewById(R.id.ll_program);
        refreshLayoutWhole = rootView.findViewById(R.id.refresh_layout_whole);
        programRecyclerview = rootView.findViewById(R.id.program_recyclerview);
        tvMore = rootView.findViewById(R.id.tv_more);
        line1 = rootView.findViewById(R.id.line1);
        tvTitleSnippet = rootView.findViewById(R.id.tv_title_snippet);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and without parent layout params.
     */
    public static FragmentRftProgramVodListHorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false so the inflater only borrows parent for layout params, and the adding
     * happens below. attachToParent true therefore needs a non-null parent. The cast needs the
     * layout's root element to be a NestedScrollView.
     */
    public static FragmentRftProgramVodListHorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        NestedScrollView root = (NestedScrollView) inflater.inflate(R.layout.fragment_rft_program_vod_list_hor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRftProgramVodListHorBinding(root);
    }
}
