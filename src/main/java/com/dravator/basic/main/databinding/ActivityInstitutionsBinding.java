/*
 * Holds the views of activity_institutions: two refresh-layout and RecyclerView pairs, named left
 * and right, and an empty view. inflate builds the tree and always goes through bind, which looks
 * every view up by id once and passes the results to the private constructor. Callers then read
 * final fields instead of searching the tree again.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of activity_institutions.xml: inflates the layout and holds its views.
 */
public final class ActivityInstitutionsBinding implements ViewBinding {

    private final View rootView;
    /**
     * The left pair and the right pair are separate objects with no link between them here; each
     * refresh layout is matched to its list by name only.
     */
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayoutLeft;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewLeft;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayoutRight;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewRight;
    public final com.dravator.basic.common.widget.EmptyLayout emptyView;

    private ActivityInstitutionsBinding(View rootView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayoutLeft, androidx.recyclerview.widget.RecyclerView recyclerViewLeft, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayoutRight, androidx.recyclerview.widget.RecyclerView recyclerViewRight, com.dravator.basic.common.widget.EmptyLayout emptyView) {
        this.rootView = rootView;
        this.refreshLayoutLeft = refreshLayoutLeft;
        this.recyclerViewLeft = recyclerViewLeft;
        this.refreshLayoutRight = refreshLayoutRight;
        this.recyclerViewRight = recyclerViewRight;
        this.emptyView = emptyView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityInstitutionsBinding inflate(LayoutInflater inflater) {
        // No parent, so no layout params are generated for the root.
        return inflate(inflater, null, false);
    }

    public static ActivityInstitutionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing attach false and adding afterwards keeps the returned root as the layout's own
        // view; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_institutions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById yields null for any id this root lacks, and that null is stored as is.
     */
    public static ActivityInstitutionsBinding bind(View root) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayoutLeft = root.findViewById(R.id.refresh_layout_left);
        androidx.recyclerview.widget.RecyclerView recyclerViewLeft = root.findViewById(R.id.recycler_view_left);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayoutRight = root.findViewById(R.id.refresh_layout_right);
        androidx.recyclerview.widget.RecyclerView recyclerViewRight = root.findViewById(R.id.recycler_view_right);
        com.dravator.basic.common.widget.EmptyLayout emptyView = root.findViewById(R.id.empty_view);
        return new ActivityInstitutionsBinding(root, refreshLayoutLeft, recyclerViewLeft, refreshLayoutRight, recyclerViewRight, emptyView);
    }
}
