/*
 * Keeps references to the message screen's MagicIndicator and ViewPager, each found once by id in
 * the constructor. inflate always inflates detached and adds the root to the parent only on
 * request, so the root is typed as a plain View. Linking the indicator to the pager is left to the
 * caller.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.me.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * View binding of activity_my_ckxx_msg: the message tabs over their pager.
 */
public final class ActivityMyCkxxMsgBinding implements ViewBinding {

    private final View rootView;
    public final MagicIndicator msgMagicIndicator;
    public final ViewPager viewPageMsg;

    private ActivityMyCkxxMsgBinding(View rootView) {
        this.rootView = rootView;
        msgMagicIndicator = rootView.findViewById(R.id.msg_magic_indicator);
        viewPageMsg = rootView.findViewById(R.id.view_page_msg);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMyCkxxMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyCkxxMsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root itself, which the constructor
        // needs for its lookups.
        View root = inflater.inflate(R.layout.activity_my_ckxx_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityMyCkxxMsgBinding(root);
    }
}
