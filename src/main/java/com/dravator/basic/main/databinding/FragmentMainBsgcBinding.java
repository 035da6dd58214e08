/*
 * Wraps the fragment_main_bsgc layout: inflate builds the tree and bind gathers eight views, which
 * the private constructor stores beside the root. They are a ConstraintLayout header, three
 * ImageViews, two MagicIndicator strips, a ViewPager and an EmptyLayout. The two MagicIndicator
 * fields come from distinct ids, magic_indicator and channel_indicator, so they are separate
 * widgets although they share a type.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_main_bsgc.xml: inflates the layout and holds its views.
 */
public final class FragmentMainBsgcBinding implements ViewBinding {

    private final View rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout clHeader;
    public final android.widget.ImageView ivBaoshan;
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    public final android.widget.ImageView ivPerson;
    public final net.lucode.hackware.magicindicator.MagicIndicator channelIndicator;
    public final android.widget.ImageView ivAddChannel;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final com.dravator.basic.common.widget.EmptyLayout emptyView;

    /**
     * Private: instances come only from bind, so every field was looked up under the same root.
     */
    private FragmentMainBsgcBinding(View rootView, androidx.constraintlayout.widget.ConstraintLayout clHeader, android.widget.ImageView ivBaoshan, net.lucode.hackware.magicindicator.MagicIndicator magicIndicator, android.widget.ImageView ivPerson, net.lucode.hackware.magicindicator.MagicIndicator channelIndicator, android.widget.ImageView ivAddChannel, androidx.viewpager.widget.ViewPager viewPager, com.dravator.basic.common.widget.EmptyLayout emptyView) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.ivBaoshan = ivBaoshan;
        this.magicIndicator = magicIndicator;
        this.ivPerson = ivPerson;
        this.channelIndicator = channelIndicator;
        this.ivAddChannel = ivAddChannel;
        this.viewPager = viewPager;
        this.emptyView = emptyView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the returned root is detached and the caller must add it to a
     * container.
     */
    public static FragmentMainBsgcBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMainBsgcBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation, so true with a null parent throws in
        // addView instead of inflating detached.
        View root = inflater.inflate(R.layout.fragment_main_bsgc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMainBsgcBinding bind(View root) {
        // Lookups run in field order against the whole tree. An id missing from the layout leaves
        // that field null rather than failing here.
        androidx.constraintlayout.widget.ConstraintLayout clHeader = root.findViewById(R.id.cl_header);
        android.widget.ImageView ivBaoshan = root.findViewById(R.id.iv_baoshan);
        net.lucode.hackware.magicindicator.MagicIndicator magicIndicator = root.findViewById(R.id.magic_indicator);
        android.widget.ImageView ivPerson = root.findViewById(R.id.iv_person);
        net.lucode.hackware.magicindicator.MagicIndicator channelIndicator = root.findViewById(R.id.channel_indicator);
        android.widget.ImageView ivAddChannel = root.findViewById(R.id.iv_add_channel);
        androidx.viewpager.widget.ViewPager viewPager = root.findViewById(R.id.view_pager);
        com.dravator.basic.common.widget.EmptyLayout emptyView = root.findViewById(R.id.empty_view);
        return new FragmentMainBsgcBinding(root, clHeader, ivBaoshan, magicIndicator, ivPerson, channelIndicator, ivAddChannel, viewPager, emptyView);
    }
}
