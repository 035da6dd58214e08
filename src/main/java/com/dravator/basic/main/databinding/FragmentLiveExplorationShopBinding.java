/*
 * Wraps the fragment_live_exploration_shop layout: inflate builds the tree, and bind looks up five
 * views (a pull-to-refresh container, a RecyclerView, a FrameLayout, a plain View and a TextView)
 * and stores them with the root. The fields are fixed at construction, so a binding describes one
 * inflated tree. Inflating again gives a new binding holding new views.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_live_exploration_shop.xml: inflates the layout and holds its views.
 */
public final class FragmentLiveExplorationShopBinding implements ViewBinding {

    private final View rootView;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView rlLive;
    public final android.widget.FrameLayout fcVideo;
    public final android.view.View touchView;
    public final android.widget.TextView tvSlideUpToView;

    private FragmentLiveExplorationShopBinding(View rootView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView rlLive, android.widget.FrameLayout fcVideo, android.view.View touchView, android.widget.TextView tvSlideUpToView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rlLive = rlLive;
        this.fcVideo = fcVideo;
        this.touchView = touchView;
        this.tvSlideUpToView = tvSlideUpToView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentLiveExplorationShopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLiveExplorationShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching. The explicit addView below is the only
        // attach, done after inflation and before the lookups.
        View root = inflater.inflate(R.layout.fragment_live_exploration_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLiveExplorationShopBinding bind(View root) {
        // If the layout lacks one of these ids, its field is null and callers must check before
        // use.
        com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout = root.findViewById(R.id.refresh_layout);
        androidx.recyclerview.widget.RecyclerView rlLive = root.findViewById(R.id.rl_live);
        android.widget.FrameLayout fcVideo = root.findViewById(R.id.fc_video);
        // touchView is typed as a plain View, so any widget class placed under touch_view fits
        // without a cast.
        android.view.View touchView = root.findViewById(R.id.touch_view);
        android.widget.TextView tvSlideUpToView = root.findViewById(R.id.tv_slide_up_to_view);
        return new FragmentLiveExplorationShopBinding(root, refreshLayout, rlLive, fcVideo, touchView, tvSlideUpToView);
    }
}
