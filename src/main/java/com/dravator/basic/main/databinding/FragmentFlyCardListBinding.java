/*
 * Wraps fragment_fly_card_list. Unlike the bind methods of the other bindings, it looks up its
 * ViewPager2 and empty RelativeLayout inside the constructor, so bind only forwards the root.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_fly_card_list.xml: the vertical card pager and the empty/loading area.
 */
public final class FragmentFlyCardListBinding implements ViewBinding {

    private final View rootView;
    public final androidx.viewpager2.widget.ViewPager2 viewPager2;
    public final android.widget.RelativeLayout rlEmpty;

    /**
     * Lookups happen here, so any root passed to bind is searched at construction; an id the root
     * lacks leaves the field null.
     */
    private FragmentFlyCardListBinding(View rootView) {
        this.rootView = rootView;
        viewPager2 = rootView.findViewById(R.id.view_pager2);
        rlEmpty = rootView.findViewById(R.id.rl_empty);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentFlyCardListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFlyCardListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added afterwards only if asked; parent must be non-null then.
        View root = inflater.inflate(R.layout.fragment_fly_card_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFlyCardListBinding bind(View root) {
        return new FragmentFlyCardListBinding(root);
    }
}

