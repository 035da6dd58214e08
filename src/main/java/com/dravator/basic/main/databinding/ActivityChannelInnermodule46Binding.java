/*
 * Both inflate overloads funnel into bind, which looks each child view up by id on the given root
 * and hands the results to the private constructor. The fields are final, so they keep the views
 * found at bind time for the life of the object. bind can also wrap a root inflated some other
 * way.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of activity_channel_innermodule46.xml: inflates the layout and holds its views.
 */
public final class ActivityChannelInnermodule46Binding implements ViewBinding {

    private final View rootView;
    /**
     * Like every field here, this comes from findViewById, so it is null if the layout has no view
     * with that id.
     */
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    public final androidx.viewpager.widget.ViewPager vpContent;
    public final android.widget.FrameLayout empty;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivAvatar;

    private ActivityChannelInnermodule46Binding(View rootView, net.lucode.hackware.magicindicator.MagicIndicator magicIndicator, androidx.viewpager.widget.ViewPager vpContent, android.widget.FrameLayout empty, android.widget.ImageView ivBack, android.widget.ImageView ivAvatar) {
        this.rootView = rootView;
        this.magicIndicator = magicIndicator;
        this.vpContent = vpContent;
        this.empty = empty;
        this.ivBack = ivBack;
        this.ivAvatar = ivAvatar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityChannelInnermodule46Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChannelInnermodule46Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attaching, then added by hand; the parent must not
        // be null in that case.
        View root = inflater.inflate(R.layout.activity_channel_innermodule46, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChannelInnermodule46Binding bind(View root) {
        net.lucode.hackware.magicindicator.MagicIndicator magicIndicator = root.findViewById(R.id.magic_indicator);
        androidx.viewpager.widget.ViewPager vpContent = root.findViewById(R.id.vp_content);
        android.widget.FrameLayout empty = root.findViewById(R.id.empty);
        // The last two views are looked up inline inside the constructor call, in the same order
        // as the constructor's parameters.
        return new ActivityChannelInnermodule46Binding(root, magicIndicator, vpContent, empty,
                root.findViewById(R.id.iv_back), root.findViewById(R.id.iv_avatar));
    }
}
