/*
 * Holds the header views and the RecyclerView of activity_short_video_channel_home. Both inflate
 * forms end in bind, which looks each view up once by id on the given root and hands the results
 * to the private constructor. After that the final fields never change and no further lookups
 * happen.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of activity_short_video_channel_home.xml: inflates the layout and holds its views.
 */
public final class ActivityShortVideoChannelHomeBinding implements ViewBinding {

    private final View rootView;
    public final android.widget.RelativeLayout headerLayout;
    public final android.widget.ImageView closePageIv;
    public final android.widget.ImageView channelLogoIv;
    public final android.widget.TextView channelNameTv;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private ActivityShortVideoChannelHomeBinding(View rootView, android.widget.RelativeLayout headerLayout, android.widget.ImageView closePageIv, android.widget.ImageView channelLogoIv, android.widget.TextView channelNameTv, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.closePageIv = closePageIv;
        this.channelLogoIv = channelLogoIv;
        this.channelNameTv = channelNameTv;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityShortVideoChannelHomeBinding inflate(LayoutInflater inflater) {
        // No parent, so the root gets no layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static ActivityShortVideoChannelHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; when attachToParent is true the root is added to the non-null
        // parent afterwards, and the root, not the parent, is passed to bind.
        View root = inflater.inflate(R.layout.activity_short_video_channel_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShortVideoChannelHomeBinding bind(View root) {
        android.widget.RelativeLayout headerLayout = root.findViewById(R.id.header_layout);
        android.widget.ImageView closePageIv = root.findViewById(R.id.close_page_iv);
        android.widget.ImageView channelLogoIv = root.findViewById(R.id.channel_logo_iv);
        android.widget.TextView channelNameTv = root.findViewById(R.id.channel_name_tv);
        // Uses the id recyclerView, written in camel case unlike the snake_case ids above; if the
        // root lacks it the field is null.
        androidx.recyclerview.widget.RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        return new ActivityShortVideoChannelHomeBinding(root, headerLayout, closePageIv, channelLogoIv, channelNameTv, recyclerView);
    }
}
