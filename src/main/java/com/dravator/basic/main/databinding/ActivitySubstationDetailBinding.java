/*
 * Holds the app bar, carousel, tab strip, divider, pager and list views of
 * activity_substation_detail. inflate always hands off to bind, which finds every view by id once
 * on the given root. The private constructor stores them in final fields, so the object reflects
 * that one root for its whole life.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of activity_substation_detail.xml: inflates the layout and holds its views.
 */
public final class ActivitySubstationDetailBinding implements ViewBinding {

    private final View rootView;
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final com.dravator.basic.core.widget.carousel.CommonCarouselView carouselView;
    /**
     * The tab strip and the ViewPager are not linked here; SlidingTabLayout follows a pager only
     * after setViewPager is called on it.
     */
    public final com.flyco.tablayout.SlidingTabLayout slidingTab;
    /**
     * The divider is typed as a plain View, so any view class at that id fits.
     */
    public final android.view.View vDivider;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private ActivitySubstationDetailBinding(View rootView, com.google.android.material.appbar.AppBarLayout appBar, com.dravator.basic.core.widget.carousel.CommonCarouselView carouselView, com.flyco.tablayout.SlidingTabLayout slidingTab, android.view.View vDivider, androidx.viewpager.widget.ViewPager viewPager, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.carouselView = carouselView;
        this.slidingTab = slidingTab;
        this.vDivider = vDivider;
        this.viewPager = viewPager;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivitySubstationDetailBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching; the root's layout params stay unset.
        return inflate(inflater, null, false);
    }

    public static ActivitySubstationDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false with a later addView, so bind always gets the inflated root; a parent is
        // required when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_substation_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySubstationDetailBinding bind(View root) {
        com.google.android.material.appbar.AppBarLayout appBar = root.findViewById(R.id.app_bar);
        com.dravator.basic.core.widget.carousel.CommonCarouselView carouselView = root.findViewById(R.id.carousel_view);
        com.flyco.tablayout.SlidingTabLayout slidingTab = root.findViewById(R.id.sliding_tab);
        android.view.View vDivider = root.findViewById(R.id.v_divider);
        androidx.viewpager.widget.ViewPager viewPager = root.findViewById(R.id.view_pager);
        // Uses the camel-case id recyclerView; as with each lookup here, an id the root lacks
        // gives null.
        androidx.recyclerview.widget.RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        return new ActivitySubstationDetailBinding(root, appBar, carouselView, slidingTab, vDivider, viewPager, recyclerView);
    }
}
