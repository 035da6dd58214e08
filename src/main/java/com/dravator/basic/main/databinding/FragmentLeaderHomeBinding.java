/*
 * Wraps the fragment_leader_home layout: either inflate call builds the view tree and hands it to
 * bind. bind looks up the three named views once and keeps them in public final fields beside the
 * root, so callers read the fields instead of searching again. getRoot returns the inflated top
 * view.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_leader_home.xml: inflates the layout and holds its views.
 */
public final class FragmentLeaderHomeBinding implements ViewBinding {

    private final View rootView;
    public final android.widget.LinearLayout container;
    public final android.widget.ImageView ivBgTop;
    public final androidx.recyclerview.widget.RecyclerView rvTopNews;

    private FragmentLeaderHomeBinding(View rootView, android.widget.LinearLayout container, android.widget.ImageView ivBgTop, androidx.recyclerview.widget.RecyclerView rvTopNews) {
        this.rootView = rootView;
        this.container = container;
        this.ivBgTop = ivBgTop;
        this.rvTopNews = rvTopNews;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentLeaderHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLeaderHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. When attachToParent is true the root is added afterwards,
        // so parent must then be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_leader_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLeaderHomeBinding bind(View root) {
        // Each lookup searches the whole tree under root, and an id absent from the layout leaves
        // its field null.
        android.widget.LinearLayout container = root.findViewById(R.id.container);
        android.widget.ImageView ivBgTop = root.findViewById(R.id.iv_bg_top);
        androidx.recyclerview.widget.RecyclerView rvTopNews = root.findViewById(R.id.rv_top_news);
        return new FragmentLeaderHomeBinding(root, container, ivBgTop, rvTopNews);
    }
}
