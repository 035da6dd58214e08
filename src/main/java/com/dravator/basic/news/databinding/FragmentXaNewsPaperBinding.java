/*
 * Holds typed references to the views of the fragment_xa_news_paper layout, whose root is a
 * NestedScrollView. These are a carousel banner, a SpeedProgressBanner indicator, a
 * ConstraintLayout with a top view, an image, a "more" text view, and a RecyclerView. The static
 * inflate methods inflate the layout and pass the root to the constructor, which finds each view
 * once by id. getRoot hands the scroll view back as the content to show.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.widget.carousel.SpeedProgressBanner;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView3;

/**
 * View binding of fragment_xa_news_paper: the issues' banner with its progress indicator, and the
 * first edition's articles under a header with a "more" link.
 */
public final class FragmentXaNewsPaperBinding implements ViewBinding {

    private final NestedScrollView rootView;
    public final CarouselView3 rvBanner;
    public final SpeedProgressBanner indicator;
    public final ConstraintLayout clContent;
    public final View topView;
    public final ImageView ivImg;
    public final TextView tvMore;
    public final RecyclerView rvFrontPage;

    /**
     * The views are looked up by id once, here. Any id absent from the layout leaves its field
     * null.
     */
    private FragmentXaNewsPaperBinding(NestedScrollView rootView) {
        this.rootView = rootView;
        rvBanner = rootView.findViewById(R.id.rv_banner);
        indicator = rootView.findViewById(R.id.indicator);
        clContent = rootView.findViewById(R.id.cl_content);
        topView = rootView.findViewById(R.id.top_view);
        ivImg = rootView.findViewById(R.id.iv_img);
        tvMore = rootView.findViewById(R.id.tv_more);
        rvFrontPage = rootView.findViewById(R.id.rv_front_page);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentXaNewsPaperBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    public static FragmentXaNewsPaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached. If attachToParent is true it is then added to parent,
        // which must not be null; the root is returned in both cases.
        NestedScrollView root = (NestedScrollView) inflater.inflate(R.layout.fragment_xa_news_paper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentXaNewsPaperBinding(root);
    }
}
