/*
 * Holds the container, text buttons, service list and empty view of fragment_dg_service. Both
 * inflate overloads end in bind, which resolves every view once by id on the given root and passes
 * them to the private constructor in a fixed order. The fields are final, so they stay tied to
 * that root.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_dg_service.xml: inflates the layout and holds its views.
 */
public final class FragmentDgServiceBinding implements ViewBinding {

    private final View rootView;
    public final android.widget.RelativeLayout rlContainer;
    /**
     * Three fields share the TextView type, so only argument position in the constructor tells
     * them apart; swapping two would still compile but bind the wrong views.
     */
    public final android.widget.TextView tvBackHome;
    public final android.widget.TextView tvSearch;
    public final android.widget.TextView tvEditService;
    public final androidx.recyclerview.widget.RecyclerView rvHomeService;
    public final com.dravator.basic.common.widget.EmptyLayout emptyView;

    private FragmentDgServiceBinding(View rootView, android.widget.RelativeLayout rlContainer, android.widget.TextView tvBackHome, android.widget.TextView tvSearch, android.widget.TextView tvEditService, androidx.recyclerview.widget.RecyclerView rvHomeService, com.dravator.basic.common.widget.EmptyLayout emptyView) {
        this.rootView = rootView;
        this.rlContainer = rlContainer;
        this.tvBackHome = tvBackHome;
        this.tvSearch = tvSearch;
        this.tvEditService = tvEditService;
        this.rvHomeService = rvHomeService;
        this.emptyView = emptyView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentDgServiceBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching: the root has no layout params.
        return inflate(inflater, null, false);
    }

    public static FragmentDgServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand when asked; the parent must be non-null then.
        View root = inflater.inflate(R.layout.fragment_dg_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDgServiceBinding bind(View root) {
        android.widget.RelativeLayout rlContainer = root.findViewById(R.id.rl_container);
        android.widget.TextView tvBackHome = root.findViewById(R.id.tv_back_home);
        android.widget.TextView tvSearch = root.findViewById(R.id.tv_search);
        android.widget.TextView tvEditService = root.findViewById(R.id.tv_edit_service);
        androidx.recyclerview.widget.RecyclerView rvHomeService = root.findViewById(R.id.rv_home_service);
        // Any id the root lacks leaves its field null; nothing here checks for that.
        com.dravator.basic.common.widget.EmptyLayout emptyView = root.findViewById(R.id.empty_view);
        return new FragmentDgServiceBinding(root, rlContainer, tvBackHome, tvSearch, tvEditService, rvHomeService, emptyView);
    }
}
