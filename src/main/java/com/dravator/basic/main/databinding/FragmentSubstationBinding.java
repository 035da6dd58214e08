/*
 * Wraps the fragment_substation layout: bind looks up a background image, back and search icons, a
 * SlidingTabLayout, a ViewPager and an EmptyLayout, and the private constructor stores them with
 * the root. The tab strip and the pager are separate fields, and nothing here links them to each
 * other; whoever holds the binding must connect them.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_substation.xml: inflates the layout and holds its views.
 */
public final class FragmentSubstationBinding implements ViewBinding {

    private final View rootView;
    public final android.widget.ImageView ivMainColumnBg;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivSearch;
    public final com.flyco.tablayout.SlidingTabLayout slidingTab;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final com.dravator.basic.common.widget.EmptyLayout emptyLayout;

    /**
     * Private: every instance is built by bind from one root.
     */
    private FragmentSubstationBinding(View rootView, android.widget.ImageView ivMainColumnBg, android.widget.ImageView ivBack, android.widget.ImageView ivSearch, com.flyco.tablayout.SlidingTabLayout slidingTab, androidx.viewpager.widget.ViewPager viewPager, com.dravator.basic.common.widget.EmptyLayout emptyLayout) {
        this.rootView = rootView;
        this.ivMainColumnBg = ivMainColumnBg;
        this.ivBack = ivBack;
        this.ivSearch = ivSearch;
        this.slidingTab = slidingTab;
        this.viewPager = viewPager;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Detached inflation with no parent view.
     */
    public static FragmentSubstationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSubstationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation passes false and the addView below is the only attach, so attachToParent true
        // with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_substation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSubstationBinding bind(View root) {
        // Lookups search the whole tree. A missing id leaves its field null instead of failing
        // here.
        android.widget.ImageView ivMainColumnBg = root.findViewById(R.id.iv_main_column_bg);
        android.widget.ImageView ivBack = root.findViewById(R.id.iv_back);
        android.widget.ImageView ivSearch = root.findViewById(R.id.iv_search);
        com.flyco.tablayout.SlidingTabLayout slidingTab = root.findViewById(R.id.sliding_tab);
        androidx.viewpager.widget.ViewPager viewPager = root.findViewById(R.id.view_pager);
        com.dravator.basic.common.widget.EmptyLayout emptyLayout = root.findViewById(R.id.empty_layout);
        // Argument order must match the constructor's parameter order. Several arguments share the
        // ImageView type, so a swap would still compile.
        return new FragmentSubstationBinding(root, ivMainColumnBg, ivBack, ivSearch, slidingTab, viewPager, emptyLayout);
    }
}
