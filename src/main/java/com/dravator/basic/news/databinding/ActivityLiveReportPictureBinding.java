/*
 * Holds typed references to the views of the activity_live_report_picture layout, whose root is a
 * LinearLayout. The static inflate methods inflate that layout and build the binding. The
 * constructor looks each view up by id once, and getRoot returns the root for use as a screen's
 * content.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.news.R;

/**
 * View binding of activity_live_report_picture: a live report's pictures, their index and count,
 * download and share, and the thumbnail strip.
 */
public final class ActivityLiveReportPictureBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ViewPager2 viewPager;
    public final TextView tvIndex;
    public final TextView tvCount;
    public final ImageView ivDownload;
    public final ImageView ivShare;
    public final RecyclerView recyclerView;

    /**
     * Each view is found once by id. A view missing from the layout leaves its field null here
     * instead of failing.
     */
    private ActivityLiveReportPictureBinding(LinearLayout rootView) {
        this.rootView = rootView;
        viewPager = rootView.findViewById(R.id.viewPager);
        tvIndex = rootView.findViewById(R.id.tv_index);
        tvCount = rootView.findViewById(R.id.tv_count);
        ivDownload = rootView.findViewById(R.id.iv_download);
        ivShare = rootView.findViewById(R.id.iv_share);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLiveReportPictureBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityLiveReportPictureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and then added by hand when asked, so the same root is
        // returned either way. When attachToParent is true, parent must not be null.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_live_report_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityLiveReportPictureBinding(root);
    }
}
