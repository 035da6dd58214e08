/*
 * Binds the views of fragment_rft_on_demand, whose root is a RelativeLayout, into typed final
 * fields. These are the background and foreground images, title and time texts, a volume view with
 * its progress bar, the RadioDetailPlayer and the play-list text. inflate creates the tree and
 * then hands its root to the constructor, which finds each child by id once.
 */
package com.dravator.basic.rft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.rft.R;
import com.dravator.basic.rft.widget.RadioDetailPlayer;

/**
 * View binding of fragment_rft_on_demand: a radio recording's cover over its blurred copy, its
 * title and length, the volume shown while it is dragged, the player and the play-list button.
 */
public final class FragmentRftOnDemandBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final ImageView ivBlurBg;
    public final ImageView ivImg;
    public final TextView tvTitle;
    public final TextView tvTime;
    public final View volumeView;
    public final ProgressBar volumeProgressbar;
    public final RadioDetailPlayer player;
    public final TextView tvPlayList;

    /**
     * Lookups run against this root only. A missing id gives a null field, and a mismatched view
     * class throws at the generic assignment.
     */
    private FragmentRftOnDemandBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        ivBlurBg = rootView.findViewById(R.id.iv_blur_bg);
        ivImg = rootView.findViewById(R.id.iv_img);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTime = rootView.findViewById(R.id.tv_time);
        volumeView = rootView.findViewById(R.id.volume_view);
        volumeProgressbar = rootView.findViewById(R.id.volume_progressbar);
        player = rootView.findViewById(R.id.player);
        tvPlayList = rootView.findViewById(R.id.tv_play_list);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so no parent layout params are applied and the view stays detached.
     */
    public static FragmentRftOnDemandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed only so the inflater can make suitable layout params, since
     * attachToRoot is false. The view is added here just when attachToParent is true, which needs
     * a non-null parent. The layout's root must be a RelativeLayout for the cast to hold.
     */
    public static FragmentRftOnDemandBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_rft_on_demand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRftOnDemandBinding(root);
    }
}
