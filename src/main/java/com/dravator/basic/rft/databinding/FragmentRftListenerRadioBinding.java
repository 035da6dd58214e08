/*
 * Gives typed access to the views of fragment_rft_listener_radio, whose root is a LinearLayout.
 * These views are the radio player, the channel container with its refresh layout and list, the
 * all-channels and share icons, and the tab strip with its pager. inflate creates the tree, and
 * the constructor then fetches every child by id once into final fields.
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
 * View binding of fragment_rft_listener_radio: the radio player over the channel row (with the all-channels and share buttons), the tabs and pages of the picked channel.
 */
public final class FragmentRftListenerRadioBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final XYRadioPlayer audioPlayer;
    public final LinearLayout llChannelContainer;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ImageView ivAllChannel;
    public final ImageView ivShare;
    public final TabLayout tlTabs;
    public final ViewPager2 viewPager;

    /**
     * Ids are looked up under this root only, and a missing id leaves its field null. The generic
     * findViewById casts to each field's type, so a view of another class throws here.
     */
    private FragmentRftListenerRadioBinding(LinearLayout rootView) {
        this.rootView = rootView;
        audioPlayer = rootView.findViewById(R.id.audio_player);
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
     * Same as inflate(inflater, null, false): the root has no parent layout params and is not
     * attached anywhere.
     */
    public static FragmentRftListenerRadioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the inflater build layout params for that
     * parent, while the code below does the adding. With attachToParent true, parent must
     * therefore be non-null. The root element must stay a LinearLayout or the cast fails.
     */
    public static FragmentRftListenerRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_rft_listener_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRftListenerRadioBinding(root);
    }
}
