/*
 * Keeps references to the four text views of one message detail (title, time, content and status
 * line), each looked up once in the constructor. The inflate overloads follow the same pattern as
 * the other bindings: detached inflation, then an optional manual addView. Filling the views is
 * left to the caller.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.me.R;

/**
 * View binding of activity_my_ckxx_msg_detail: one translation message with its status line.
 */
public final class ActivityMyCkxxMsgDetailBinding implements ViewBinding {

    private final View rootView;
    public final TextView tvTitle;
    public final TextView tvTime;
    public final TextView tvContent;
    public final TextView tvCheck;

    private ActivityMyCkxxMsgDetailBinding(View rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTime = rootView.findViewById(R.id.tv_time);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvCheck = rootView.findViewById(R.id.tv_check);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMyCkxxMsgDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyCkxxMsgDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout root rather than the parent, so the lookups search
        // this layout only.
        View root = inflater.inflate(R.layout.activity_my_ckxx_msg_detail, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return new ActivityMyCkxxMsgDetailBinding(root);
    }
}
