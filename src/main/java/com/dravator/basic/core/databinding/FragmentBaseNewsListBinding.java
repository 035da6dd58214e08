/*
 * View binding for fragment_base_news_list. inflate builds the layout with a RelativeLayout root,
 * and the private constructor looks up the refresh layout, list, nested scroll view and empty view
 * once. Callers then use these fields instead of calling findViewById again.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of fragment_base_news_list: a refreshable list with a state view over it.
 */
public final class FragmentBaseNewsListBinding implements ViewBinding {

    public final RelativeLayout baseRoot;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final NestedScrollView nestedScrollView;
    public final EmptyLayout emptyView;

    private FragmentBaseNewsListBinding(RelativeLayout root) {
        baseRoot = root;
        // findViewById returns null for an id the layout lacks, so each of these fields can be
        // null.
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        nestedScrollView = root.findViewById(R.id.nested_scroll_view);
        emptyView = root.findViewById(R.id.empty_view);
    }

    @Override
    public RelativeLayout getRoot() {
        return baseRoot;
    }

    public static FragmentBaseNewsListBinding inflate(LayoutInflater inflater) {
        // The view comes back with no parent, so the caller has to add getRoot to a container; the
        // cast requires the layout's root to be a RelativeLayout.
        return new FragmentBaseNewsListBinding((RelativeLayout) inflater.inflate(R.layout.fragment_base_news_list, null, false));
    }
}
