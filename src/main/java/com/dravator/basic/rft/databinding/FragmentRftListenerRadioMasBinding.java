/*
 * Gives typed access to the views of fragment_rft_listener_radio_mas, whose root is a
 * LinearLayout. Its fields match FragmentRftListenerRadioBinding, except that fl_player is bound
 * as a plain FrameLayout rather than a player view. inflate builds the tree, then the constructor
 * resolves each child by id once and keeps it in a final field.
 */
package com.dravator.basic.rft.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.widget.media.XYRadioPlayer;
import com.dravator.basic.rft.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of fragment_rft_listener_radio_mas: the box that takes the shared radio player, the channel row (with the all-channels and share buttons), the tabs and pages of the picked channel.
 */
public final class FragmentRftListenerRadioMasBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final FrameLayout flPlayer;
    public final LinearLayout llChannelContainer;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ImageView ivAllChannel;
    public final ImageView ivShare;
    public final TabLayout tlTabs;
    public final ViewPager2 viewPager;

    /**
     * Every id is resolved under the root. An absent id leaves null in its field, and a view of
     * the wrong class throws when the generic result is assigned.
     */
    private FragmentRftListenerRadioMasBinding(LinearLayout rootView) {
        this.rootView = rootView;
        flPlayer = rootView.findViewById(R.id.fl_player);
        llChannelContainer = rootView.findViewById(R.id.ll_channel_container);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        ivAllChannel = rootView.findViewById(R.id.iv_all_channel);
        ivShare = rootView.findViewById(R.id.iv_share);
        tlTabs = rootView.findViewById(R.id.tl_tabs);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the returned root has no parent layout
     * params.
     */
    public static FragmentRftListenerRadioMasBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot false the inflater only uses parent to create matching layout params, and
     * attaching is done here afterwards. A true attachToParent with a null parent would fail at
     * addView. The cast requires the layout's root element to remain a LinearLayout.
     */
    public static FragmentRftListenerRadioMasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_rft_listener_radio_mas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRftListenerRadioMasBinding(root);
    }
}
