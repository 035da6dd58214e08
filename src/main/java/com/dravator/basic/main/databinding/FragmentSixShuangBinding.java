/*
 * Wraps the fragment_six_shuang layout: bind looks up eleven views and the private constructor
 * keeps them beside the root. They are three ImageViews, a plain background View and seven
 * TextViews. Going by their ids, the text fields pair a long and a short title for each of three
 * slots (big, small top and small bottom) plus one tab label.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_six_shuang.xml: inflates the layout and holds its views.
 */
public final class FragmentSixShuangBinding implements ViewBinding {

    private final View rootView;
    public final android.widget.ImageView ivHomeAtlasOne;
    public final android.widget.ImageView ivHomeAtlasTwo;
    public final android.widget.ImageView ivHomeAtlasThree;
    /**
     * textBg is a plain View, so whatever class sits at text_bg is accepted without a cast.
     */
    public final android.view.View textBg;
    public final android.widget.TextView tvTab;
    public final android.widget.TextView tvBigLongTitle;
    public final android.widget.TextView tvBigShortTitle;
    public final android.widget.TextView tvSmallTopLongTitle;
    public final android.widget.TextView tvSmallTopShortTitle;
    public final android.widget.TextView tvSmallBottomLongTitle;
    public final android.widget.TextView tvSmallBottomShortTitle;

    /**
     * Private, so the only way to get these fields is bind, which looks them all up under one
     * root.
     */
    private FragmentSixShuangBinding(View rootView, android.widget.ImageView ivHomeAtlasOne, android.widget.ImageView ivHomeAtlasTwo, android.widget.ImageView ivHomeAtlasThree, android.view.View textBg, android.widget.TextView tvTab, android.widget.TextView tvBigLongTitle, android.widget.TextView tvBigShortTitle, android.widget.TextView tvSmallTopLongTitle, android.widget.TextView tvSmallTopShortTitle, android.widget.TextView tvSmallBottomLongTitle, android.widget.TextView tvSmallBottomShortTitle) {
        this.rootView = rootView;
        this.ivHomeAtlasOne = ivHomeAtlasOne;
        this.ivHomeAtlasTwo = ivHomeAtlasTwo;
        this.ivHomeAtlasThree = ivHomeAtlasThree;
        this.textBg = textBg;
        this.tvTab = tvTab;
        this.tvBigLongTitle = tvBigLongTitle;
        this.tvBigShortTitle = tvBigShortTitle;
        this.tvSmallTopLongTitle = tvSmallTopLongTitle;
        this.tvSmallTopShortTitle = tvSmallTopShortTitle;
        this.tvSmallBottomLongTitle = tvSmallBottomLongTitle;
        this.tvSmallBottomShortTitle = tvSmallBottomShortTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false: the root comes back detached.
     */
    public static FragmentSixShuangBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSixShuangBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. With attachToParent true the root is added afterwards, which
        // throws if parent is null.
        View root = inflater.inflate(R.layout.fragment_six_shuang, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSixShuangBinding bind(View root) {
        // Each lookup scans the whole tree under root. A missing id gives null in that field with
        // no error here.
        android.widget.ImageView ivHomeAtlasOne = root.findViewById(R.id.iv_home_atlas_one);
        android.widget.ImageView ivHomeAtlasTwo = root.findViewById(R.id.iv_home_atlas_two);
        android.widget.ImageView ivHomeAtlasThree = root.findViewById(R.id.iv_home_atlas_three);
        android.view.View textBg = root.findViewById(R.id.text_bg);
        android.widget.TextView tvTab = root.findViewById(R.id.tv_tab);
        // Titles are looked up in pairs, long then short, for the big, small-top and small-bottom
        // slots.
        android.widget.TextView tvBigLongTitle = root.findViewById(R.id.tv_big_long_title);
        android.widget.TextView tvBigShortTitle = root.findViewById(R.id.tv_big_short_title);
        android.widget.TextView tvSmallTopLongTitle = root.findViewById(R.id.tv_small_top_long_title);
        android.widget.TextView tvSmallTopShortTitle = root.findViewById(R.id.tv_small_top_short_title);
        android.widget.TextView tvSmallBottomLongTitle = root.findViewById(R.id.tv_small_bottom_long_title);
        android.widget.TextView tvSmallBottomShortTitle = root.findViewById(R.id.tv_small_bottom_short_title);
        return new FragmentSixShuangBinding(root, ivHomeAtlasOne, ivHomeAtlasTwo, ivHomeAtlasThree, textBg, tvTab, tvBigLongTitle, tvBigShortTitle, tvSmallTopLongTitle, tvSmallTopShortTitle, tvSmallBottomLongTitle, tvSmallBottomShortTitle);
    }
}
