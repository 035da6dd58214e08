/*
 * Keeps direct references to the feedback detail's views, each looked up once by id from the
 * inflated layout. Both inflate overloads inflate without attaching, and the root is added to the
 * parent only when asked; the one-argument form passes null and false. An id missing from the
 * layout leaves its field null.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.me.R;

/**
 * View binding of activity_feedback_detail: one feedback with its status, reply and pictures.
 */
public final class ActivityFeedbackDetailBinding implements ViewBinding {

    private final View rootView;
    public final TextView tvStatus;
    public final TextView tvNoReply;
    public final ImageView ivNoReply;
    public final TextView tvReplyContain;
    public final TextView tvTitle;
    public final TextView tvTime;
    public final RecyclerView recyclerViewImage;

    /**
     * Private, so a binding can be created only through inflate, after the layout exists.
     */
    private ActivityFeedbackDetailBinding(View rootView) {
        this.rootView = rootView;
        tvStatus = rootView.findViewById(R.id.tv_status);
        tvNoReply = rootView.findViewById(R.id.tv_no_reply);
        ivNoReply = rootView.findViewById(R.id.iv_no_reply);
        tvReplyContain = rootView.findViewById(R.id.tv_reply_contain);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTime = rootView.findViewById(R.id.tv_time);
        recyclerViewImage = rootView.findViewById(R.id.recycler_view_image);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityFeedbackDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFeedbackDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // and the constructor needs that root; it is added by hand below.
        View root = inflater.inflate(R.layout.activity_feedback_detail, parent, false);
        if (attachToParent) {
            // Passing true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return new ActivityFeedbackDetailBinding(root);
    }
}
