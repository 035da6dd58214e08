/*
 * Holds typed references to the views of the fragment_rft_ayw layout, whose root is a
 * SmartRefreshLayout. An inflate method builds the view tree, then the private constructor looks
 * up each child once by id. Callers then read the final fields instead of calling findViewById
 * themselves.
 */
package com.dravator.basic.rft.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;
import com.dravator.carousel.CarouselView2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of fragment_rft_ayw: the carousel of live channels, the channel strip with the
 * current programme and the guide link, and the featured programmes' list.
 */
public final class FragmentRftAywBinding implements ViewBinding {

    private final SmartRefreshLayout rootView;
    public final CarouselView2<RTFLiveBean> carousel;
    public final RelativeLayout rlChannelContainer;
    public final TextView tvCurrentProgramName;
    public final TextView tvProgramGuides;
    public final RecyclerView channelRecyclerview;
    public final RelativeLayout rlFeaturedPrograms;
    public final RecyclerView recyclerView;

    /**
     * Each lookup searches only the inflated tree. A field stays null if the layout has no view
     * with that id. Because findViewById is generic, a view of another class fails on assignment.
     */
    private FragmentRftAywBinding(SmartRefreshLayout rootView) {
        this.rootView = rootView;
        carousel = rootView.findViewById(R.id.carousel);
        rlChannelContainer = rootView.findViewById(R.id.rl_channel_container);
        tvCurrentProgramName = rootView.findViewById(R.id.tv_current_program_name);
        tvProgramGuides = rootView.findViewById(R.id.tv_program_guides);
        channelRecyclerview = rootView.findViewById(R.id.channel_recyclerview);
        rlFeaturedPrograms = rootView.findViewById(R.id.rl_featured_programs);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is left unattached.
     */
    public static FragmentRftAywBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent with attachToRoot false, so the parent supplies layout
     * params but the view is not added yet. The code below adds it only when attachToParent is
     * true, and that case needs a non-null parent. The cast holds only while the layout's root
     * element is a SmartRefreshLayout.
     */
    public static FragmentRftAywBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        SmartRefreshLayout root = (SmartRefreshLayout) inflater.inflate(R.layout.fragment_rft_ayw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRftAywBinding(root);
    }
}
