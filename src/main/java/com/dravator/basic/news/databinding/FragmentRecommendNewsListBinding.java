/*
 * Holds typed references to the views of the fragment_recommend_news_list layout, whose root is a
 * RelativeLayout. That layout holds a refresh layout, a RecyclerView, a NestedScrollView and an
 * EmptyLayout. The static inflate methods create the root, and the constructor finds each child
 * view once. getRoot returns the root to the caller.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.widget.recommend.RecommendSmartRefreshLayout;
import com.dravator.basic.news.R;

/**
 * View binding of fragment_recommend_news_list: the recommend channel's list under its refresh
 * layout (which shows the recommend tip), and the empty view.
 */
public final class FragmentRecommendNewsListBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final RelativeLayout baseRoot;
    public final RecommendSmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final NestedScrollView nestedScrollView;
    public final EmptyLayout emptyView;

    private FragmentRecommendNewsListBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        // baseRoot is the root itself, not a child found by id, so both fields refer to the same
        // RelativeLayout.
        baseRoot = rootView;
        // The remaining views are looked up by id in the root. A missing id leaves its field null.
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentRecommendNewsListBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    public static FragmentRecommendNewsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. The root is added to parent afterwards only when
        // attachToParent is true, which then needs a non-null parent.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_recommend_news_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRecommendNewsListBinding(root);
    }
}
