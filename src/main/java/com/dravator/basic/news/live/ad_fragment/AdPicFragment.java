/*
 * Shows an ad's images in a ViewPager, one PhotoDetailFragment per image built through ARouter
 * with that image's path. A title of the form "n/total summary" is updated on each page change,
 * and an optional description is shown below. Arguments from getInstance carry the
 * ADDetailResponse; initViews returns early, leaving the pager without an adapter, when that
 * object is missing or has no images. A PhotoLongClickEvent from EventBus opens a bottom dialog
 * whose save button downloads the image of the current page.
 */
package com.dravator.basic.news.live.ad_fragment;

import app.util.ImageLoader;
import app.util.ImageUtils;
import app.util.StatusBarUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.widget.CommonDialogFragment;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.model.events.PhotoLongClickEvent;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.presenter.news.AdDetailPresenter;
import com.dravator.basic.news.R;
import com.dravator.basic.news.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import news.adapter.FragmentTabAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class AdPicFragment extends BasePresenterFragment<AdDetailPresenter> {

    /**
     * Read from the arguments in initViews; updateCounter and the dialog's save button index its
     * image list by pager position.
     */
    public ADDetailResponse adDetail;
    public ViewPagerFixed viewPager;
    /**
     * Parallel to summaries: both get one entry per image in image-list order and are passed
     * together to FragmentTabAdapter, so a pager position also indexes adDetail's images.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> summaries = new ArrayList<>();
    public FragmentTabAdapter pagerAdapter;
    public FrameLayout headLayout;
    public TextView titleView;
    public TextView descView;
    public View backButton;
    public CommonDialogFragment actionDialog;

    @Override
    public void initViews() {
        bindViews(rootView);
        // bindViews runs before this check, so the back button works even when no ad arrived.
        if (null == getArguments() || getArguments().getParcelable(ADDetailResponse.class.getName()) == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = headLayout.getLayoutParams();
        // Sizes the head area to the status bar height, so content starts below the status bar
        // that getLayoutId made translucent.
        layoutParams.height = getStatusBarHeight(hostContext);
        headLayout.setLayoutParams(layoutParams);
        adDetail = getArguments().getParcelable(ADDetailResponse.class.getName());
        List<ADDetailResponse.ADImgResponse> imgList = adDetail.getImgList();
        if (imgList.isEmpty()) {
            return;
        }
        for (ADDetailResponse.ADImgResponse imgResponse : imgList) {
            Bundle bundle = new Bundle();
            // The detail fragment receives the image path under the key "photo_detail_imgsrc".
            bundle.putString("photo_detail_imgsrc", imgResponse.getPath());
            Fragment target = (Fragment) ARouter.getInstance().build("/news/PhotoDetailFragment")
                    .with(bundle).navigation();
            fragments.add(target);
            summaries.add(imgResponse.getSummary());
        }
        setupPager();
        // Sets the title for the first page directly, since a page change listener added after
        // setting the adapter is not called for the initial page.
        updateCounter(0);
        // An empty or null description hides the view entirely instead of leaving blank space.
        if (TextUtils.isEmpty(adDetail.getImgDesc())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(adDetail.getImgDesc());
            descView.setVisibility(View.VISIBLE);
        }

    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        viewPager = view.findViewById(R.id.viewpager);
        headLayout = view.findViewById(R.id.fl_head);
        backButton = view.findViewById(R.id.left_btn);
        backButton.setOnClickListener(this::onHeaderLeftClick);
    }

    private void onHeaderLeftClick(View view) {
        onLeftClick(view);
    }

    private void onLeftClick(View view) {
        if (R.id.left_btn == view.getId()) {
            getActivity().finish();
        }
    }

    private void setupPager() {
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, summaries);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateCounter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static AdPicFragment getInstance(ADDetailResponse adDetailResponse) {
        AdPicFragment newFragment = new AdPicFragment();
        Bundle args = new Bundle();
        args.putParcelable(ADDetailResponse.class.getName(), adDetailResponse);
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    @Override
    public int getLayoutId() {
        // Makes the status bar translucent while the layout id is requested, which happens before
        // the view is inflated and before initViews sizes the head area.
        StatusBarUtils.setTranslucent(getActivity());
        return R.layout.fragment_ad_pic;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Passed to CommonDialogFragment as the inflation callback, so the buttons are set up each
     * time a dialog is created.
     */
    public final void onDialogInflated(View view) {
        setupDialogButtons(view);
    }

    /**
     * Turns the bottom sheet into a single save button plus cancel: dividers and the second and
     * third rows are hidden, and both remaining buttons get the same colour.
     */
    public final void setupDialogButtons(View view) {
        Button cancelBtn = view.findViewById(R.id.btnCancel);
        cancelBtn.setTextColor(ContextCompat.getColor(cancelBtn.getContext(), R.color.color_4385F4));
        cancelBtn.setOnClickListener(this::onCancelClick);
        View v = view.findViewById(R.id.divider);
        v.setVisibility(View.GONE);
        view.findViewById(R.id.line_two).setVisibility(View.GONE);
        view.findViewById(R.id.v_divider).setVisibility(View.GONE);
        view.findViewById(R.id.line_three).setVisibility(View.GONE);
        Button oneBtn = view.findViewById(R.id.line_one);
        oneBtn.setTextColor(ContextCompat.getColor(cancelBtn.getContext(), R.color.color_4385F4));
        oneBtn.setText(R.string.string_save);
        oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the image for the pager's current item, then closes the dialog through the
                // stored actionDialog.
                saveImage(adDetail.getImgList().get(viewPager.getCurrentItem()).getPath());
                actionDialog.dismissDialog();
            }
        });
    }

    public final void onCancelClick(View view) {
        actionDialog.dismissDialog();
    }

    /**
     * 下载
     */
    public final void saveImage(String url) {
        // Loads asynchronously and saves with the fragment's context at the moment the bitmap is
        // ready.
        ImageLoader.load(Bitmap.class, 1, hostContext, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ImageUtils.saveBitmap(getContext(), resource);
            }
        });
    }

    /**
     * Builds the title from the one-based position, the fragment count and that image's summary;
     * position 0 of 3 with summary "S" gives "1/3", two tabs, then "S".
     */
    public final void updateCounter(int position) {
        String pos = String.valueOf(position + 1);
        String total = String.valueOf(fragments.size());
        titleView.setText(pos + "/" + total + "\t\t" + adDetail.getImgList().get(position).getSummary());
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it shows UI. Each long click builds a new bottom dialog and
     * stores it in actionDialog, which the save and cancel buttons later dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void longClick(PhotoLongClickEvent event) {
        (actionDialog = new CommonDialogFragment.Builder()
                .setLayoutRes(R.layout.bottom_choose_image_dialog_layout)
                .setCancelOutside(
                        true).setGravity(Gravity.BOTTOM).setAnimStyle(R.style.ActionSheetDialogAnimation)
                .setFullWidth(
                        true).create(this::onDialogInflated)).showDialog(getChildFragmentManager());
    }
}
