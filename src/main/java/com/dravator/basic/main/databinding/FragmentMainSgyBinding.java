/*
 * Wraps the fragment_main_sgy layout. Here the constructor itself looks up the eighteen top-level
 * views under the root; bind does no lookups. The constructor then builds one nested binding per
 * block from the view with that block's container id. Each nested binding searches only inside its
 * own block, so an id such as tv_more, which both the flash and xwm blocks look up, resolves to
 * that block's own view. inflate and bind both funnel into the constructor, so every field is
 * fixed once per inflated tree.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of fragment_main_sgy.xml: inflates the layout and holds its views; the blocks (flash, six-shuang, politics, xwm) hold their own views.
 */
public final class FragmentMainSgyBinding implements ViewBinding {

    private final View rootView;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final android.widget.LinearLayout llContainer;
    public final com.dravator.basic.core.widget.carousel.CommonCarouselView<com.dravator.basic.dao.model.response.news.NewsItemBean> headCarousel;
    public final android.widget.ImageView ivLifeCircle;
    public final androidx.recyclerview.widget.RecyclerView rvService;
    public final androidx.recyclerview.widget.RecyclerView rvCommonService;
    public final android.widget.LinearLayout llTopNews;
    public final android.widget.ViewFlipper topVf;
    public final android.widget.ImageView ivNewsMore;
    public final com.dravator.basic.core.widget.carousel.CommonCarouselView<com.dravator.basic.dao.model.response.news.NewsItemBean> bottomCarousel;
    public final View viewBg;
    public final androidx.constraintlayout.widget.ConstraintLayout clSearchBar;
    public final android.widget.ImageView ivSearch;
    public final android.widget.TextView tvSearch;
    public final android.widget.LinearLayout llWeather;
    public final android.widget.ImageView ivWeather;
    public final android.widget.TextView tvTemperature;
    public final FlashContainerBinding flashContainer;
    public final ShuangContainerBinding shuangContainer;
    public final PoliticContainerBinding politicContainer;
    public final XwmContainerBinding xwmContainer;

    private FragmentMainSgyBinding(View rootView) {
        this.rootView = rootView;
        // This id is the camel-case refreshLayout, unlike the snake_case ids around it, so the XML
        // id must be spelled exactly that way.
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);
        llContainer = rootView.findViewById(R.id.ll_container);
        headCarousel = rootView.findViewById(R.id.head_carousel);
        ivLifeCircle = rootView.findViewById(R.id.iv_life_circle);
        rvService = rootView.findViewById(R.id.rv_service);
        rvCommonService = rootView.findViewById(R.id.rv_common_service);
        llTopNews = rootView.findViewById(R.id.ll_top_news);
        topVf = rootView.findViewById(R.id.top_vf);
        ivNewsMore = rootView.findViewById(R.id.iv_news_more);
        bottomCarousel = rootView.findViewById(R.id.bottom_carousel);
        viewBg = rootView.findViewById(R.id.view_bg);
        clSearchBar = rootView.findViewById(R.id.cl_search_bar);
        ivSearch = rootView.findViewById(R.id.iv_search);
        tvSearch = rootView.findViewById(R.id.tv_search);
        llWeather = rootView.findViewById(R.id.ll_weather);
        ivWeather = rootView.findViewById(R.id.iv_weather);
        tvTemperature = rootView.findViewById(R.id.tv_temperature);
        // Block bindings are built after the top-level lookups, each from the view found by its
        // container id. A missing container id passes null, and that block's constructor then
        // throws.
        flashContainer = new FlashContainerBinding(rootView.findViewById(R.id.flash_container));
        shuangContainer = new ShuangContainerBinding(rootView.findViewById(R.id.shuang_container));
        politicContainer = new PoliticContainerBinding(rootView.findViewById(R.id.politic_container));
        xwmContainer = new XwmContainerBinding(rootView.findViewById(R.id.xwm_container));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Detached inflation: the caller is responsible for adding getRoot() to a container.
     */
    public static FragmentMainSgyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMainSgyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation uses false and then addView, so when attachToParent is true parent must be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_main_sgy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All work, including the four block bindings, happens in the constructor.
     */
    public static FragmentMainSgyBinding bind(View root) {
        return new FragmentMainSgyBinding(root);
    }

    /** The views of the flash_container block. */
    public static final class FlashContainerBinding {
        /**
         * rlItemRoot is the block root itself, cast rather than looked up, so the flash_container
         * view must be a RelativeLayout or construction throws ClassCastException.
         */
        public final android.widget.RelativeLayout rlItemRoot;
        public final android.widget.ImageView ivNewsPic;
        public final android.widget.TextView tvMore;
        public final androidx.recyclerview.widget.RecyclerView rvFlash;

        FlashContainerBinding(View root) {
            rlItemRoot = (android.widget.RelativeLayout) root;
            // Lookups start at the block root, so they only see views inside flash_container.
            ivNewsPic = root.findViewById(R.id.iv_news_pic);
            tvMore = root.findViewById(R.id.tv_more);
            rvFlash = root.findViewById(R.id.rv_flash);
        }
    }

    /** The views of the shuang_container block. */
    public static final class ShuangContainerBinding {
        public final android.widget.LinearLayout shuangRoot;
        public final android.widget.ImageView ivSixTopImg;
        /**
         * Found under shuang_container only, so this indicator and pager are the block's own even
         * if the page uses the same ids elsewhere.
         */
        public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
        public final com.dravator.carousel.ScrollableViewPager viewPager;

        ShuangContainerBinding(View root) {
            shuangRoot = (android.widget.LinearLayout) root;
            ivSixTopImg = root.findViewById(R.id.iv_six_top_img);
            magicIndicator = root.findViewById(R.id.magic_indicator);
            viewPager = root.findViewById(R.id.view_pager);
        }
    }

    /** The views of the politic_container block. */
    public static final class PoliticContainerBinding {
        /**
         * The politic_container view must be a LinearLayout for this cast to succeed.
         */
        public final android.widget.LinearLayout politicalRoot;
        public final androidx.recyclerview.widget.RecyclerView rvItemList;
        public final android.widget.LinearLayout llEncyclopedia;
        public final androidx.recyclerview.widget.RecyclerView rvEncyclopediaList;

        PoliticContainerBinding(View root) {
            politicalRoot = (android.widget.LinearLayout) root;
            rvItemList = root.findViewById(R.id.rv_item_list);
            llEncyclopedia = root.findViewById(R.id.ll_encyclopedia);
            rvEncyclopediaList = root.findViewById(R.id.rv_encyclopedia_list);
        }
    }

    /** The views of the xwm_container block. */
    public static final class XwmContainerBinding {
        /**
         * The xwm_container view must be a ConstraintLayout for this cast to succeed.
         */
        public final androidx.constraintlayout.widget.ConstraintLayout clXwmRoot;
        public final androidx.recyclerview.widget.RecyclerView rvList;
        public final android.widget.TextView tvContent;
        public final android.widget.TextView tvMore;
        public final android.widget.LinearLayout llVf;
        public final com.dravator.carousel.CarouselView3 rvBanner;

        XwmContainerBinding(View root) {
            clXwmRoot = (androidx.constraintlayout.widget.ConstraintLayout) root;
            rvList = root.findViewById(R.id.rv_list);
            tvContent = root.findViewById(R.id.tv_content);
            // tv_more is also looked up in the flash block. Scoping each search to its own block
            // root keeps the two TextViews apart.
            tvMore = root.findViewById(R.id.tv_more);
            llVf = root.findViewById(R.id.ll_vf);
            rvBanner = root.findViewById(R.id.rv_banner);
        }
    }
}

