/*
 * Holds ten views of fragment_government_service: a scroll view, header and toolbar parts, a
 * banner carousel, a service category label and an empty view. Both inflate overloads end in bind.
 * bind looks every view up once by id on the given root and passes them to the private constructor
 * by position. After that the final fields are never reassigned.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_government_service.xml: inflates the layout and holds its views.
 */
public final class FragmentGovernmentServiceBinding implements ViewBinding {

    private final View rootView;
    public final androidx.core.widget.NestedScrollView nestScrollView;
    public final android.widget.ImageView ivHeadBg;
    public final android.widget.LinearLayout llToolBar;
    public final android.widget.TextView tvTitle;
    public final android.widget.ImageView ivSearch;
    public final android.widget.RelativeLayout rlBannerContainer;
    public final com.dravator.carousel.CarouselView2 cvBanner;
    public final android.widget.ImageView ivServiceCategoryIcon;
    public final android.widget.TextView tvServiceCategoryName;
    public final com.dravator.basic.common.widget.EmptyLayout emptyView;

    /**
     * Ten view arguments follow the root, and several share a type: three ImageViews and two
     * TextViews. A swapped pair of the same type would still compile but hold the wrong views.
     */
    private FragmentGovernmentServiceBinding(View rootView, androidx.core.widget.NestedScrollView nestScrollView, android.widget.ImageView ivHeadBg, android.widget.LinearLayout llToolBar, android.widget.TextView tvTitle, android.widget.ImageView ivSearch, android.widget.RelativeLayout rlBannerContainer, com.dravator.carousel.CarouselView2 cvBanner, android.widget.ImageView ivServiceCategoryIcon, android.widget.TextView tvServiceCategoryName, com.dravator.basic.common.widget.EmptyLayout emptyView) {
        this.rootView = rootView;
        this.nestScrollView = nestScrollView;
        this.ivHeadBg = ivHeadBg;
        this.llToolBar = llToolBar;
        this.tvTitle = tvTitle;
        this.ivSearch = ivSearch;
        this.rlBannerContainer = rlBannerContainer;
        this.cvBanner = cvBanner;
        this.ivServiceCategoryIcon = ivServiceCategoryIcon;
        this.tvServiceCategoryName = tvServiceCategoryName;
        this.emptyView = emptyView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentGovernmentServiceBinding inflate(LayoutInflater inflater) {
        // No parent: the root is not attached and its layout params stay unset.
        return inflate(inflater, null, false);
    }

    public static FragmentGovernmentServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so bind receives the inflated root itself;
        // addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_government_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root; each id the root lacks yields a null field, which this method does not
     * check.
     */
    public static FragmentGovernmentServiceBinding bind(View root) {
        androidx.core.widget.NestedScrollView nestScrollView = root.findViewById(R.id.nest_scroll_view);
        android.widget.ImageView ivHeadBg = root.findViewById(R.id.iv_head_bg);
        android.widget.LinearLayout llToolBar = root.findViewById(R.id.ll_tool_bar);
        android.widget.TextView tvTitle = root.findViewById(R.id.tv_title);
        android.widget.ImageView ivSearch = root.findViewById(R.id.iv_search);
        android.widget.RelativeLayout rlBannerContainer = root.findViewById(R.id.rl_banner_container);
        com.dravator.carousel.CarouselView2 cvBanner = root.findViewById(R.id.cv_banner);
        android.widget.ImageView ivServiceCategoryIcon = root.findViewById(R.id.iv_service_category_icon);
        android.widget.TextView tvServiceCategoryName = root.findViewById(R.id.tv_service_category_name);
        com.dravator.basic.common.widget.EmptyLayout emptyView = root.findViewById(R.id.empty_view);
        // The argument order must match the constructor's parameter order exactly, since the
        // constructor assigns by position.
        return new FragmentGovernmentServiceBinding(root, nestScrollView, ivHeadBg, llToolBar, tvTitle, ivSearch, rlBannerContainer, cvBanner, ivServiceCategoryIcon, tvServiceCategoryName, emptyView);
    }
}
