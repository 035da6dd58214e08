/*
 * Shows live report pictures in a full-screen pager, with a horizontal thumbnail strip kept in
 * step with it, and lets the user download or share the current picture. parseIntentExtras
 * restores the live bean, index and list from saved state and makes sure the list is never null.
 * initWidget then fills the counter, wires the buttons and builds the thumbnail strip before the
 * pager. Pager swipes and thumbnail taps both go through setPhotoIndex, which moves the selected
 * flag between beans of photoList, the list handed to both adapters. photoIndex is the shared
 * current position that the download and share buttons read.
 */
package com.dravator.basic.news.live;

import app.util.ImageLoader;
import app.util.ImageUtils;
import app.util2.ShareHelper;
import app.util2.StatusBarUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.live.LiveReportPictureBean;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.databinding.ActivityLiveReportPictureBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import news.adapter.LiveReportOriginalAdapter;
import news.adapter.LiveReportThumbnailAdapter;

import scroll.ThumbnailScroller;

@Route(path = "/news/LiveReportPictureActivity")
public class LiveReportPictureActivity extends BaseTitleActivity<ActivityLiveReportPictureBinding> implements View.OnClickListener {

    /**
     * Handed to both the pager adapter and the thumbnail adapter; the thumbnails show which
     * picture is current through the selected flag on these beans.
     */
    public ArrayList<LiveReportPictureBean> photoList;
    /**
     * Zero-based position of the shown picture; the counter displays photoIndex + 1, so index 2 of
     * five pictures reads "3" followed by "/5".
     */
    public int photoIndex;

    public TextView indexText;
    public ViewPager2 viewPager;
    public LiveReportThumbnailAdapter thumbAdapter;
    /**
     * Smooth scroller for the thumbnail strip; it is reused on every page change with a new target
     * position.
     */
    public ThumbnailScroller previewAdapter;
    public LinearLayoutManager thumbLayoutManager;
    public NewsLiveBean liveBean;

    @Override
    public boolean parseIntentExtras(@Nullable Bundle savedInstanceState) {
        // Restores fields only when the activity is recreated with saved state; on a first start
        // the fields keep whatever values they already hold.
        if (null != savedInstanceState) {
            liveBean = savedInstanceState.getParcelable("live_bean");
            photoIndex = savedInstanceState.getInt("photo_index");
            photoList = savedInstanceState.getParcelableArrayList("KEY_DATA");
        }
        // Guarantees a non-null list so the size() calls in initWidget and onClick cannot fail; an
        // empty list shows the count "/0".
        if (null == photoList) {
            photoList = new ArrayList<>();
        }
        return super.parseIntentExtras(savedInstanceState);
    }

    @Override
    public void initWidget(@Nullable Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        StatusBarUtils.setLightStatusBarMode(this);
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        initTitleBar();
        indexText = viewBinding.tvIndex;
        indexText.setText(String.valueOf(photoIndex + 1));
        viewBinding.tvCount.setText(String.format("/%d", photoList.size()));
        viewBinding.ivDownload.setOnClickListener(this);
        viewBinding.ivShare.setOnClickListener(this);
        // Thumbnails must be set up before the pager, because the pager's onPageSelected uses
        // previewAdapter and thumbLayoutManager, and setPhotoIndex reads thumbAdapter's data.
        initThumbnails();
        initViewPager();
    }


    public final void initViewPager() {
        viewPager = viewBinding.viewPager;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Updates the counter and thumbnail selection first, then smooth-scrolls the strip
                // so the thumbnail for the new page comes into view.
                LiveReportPictureActivity.this.setPhotoIndex(position);
                previewAdapter.setTargetPosition(position);
                thumbLayoutManager.startSmoothScroll(previewAdapter);
            }
        });
        BaseQuickAdapter<LiveReportPictureBean, BaseViewHolder> adapter = new LiveReportOriginalAdapter();
        viewPager.setAdapter(adapter);
        adapter.setList(photoList);
        // Jumps to the restored index; if this triggers onPageSelected with the same position,
        // setPhotoIndex returns at once because the index is unchanged.
        viewPager.setCurrentItem(photoIndex);
    }


    private void initThumbnails() {
        RecyclerView recyclerView = viewBinding.recyclerView;
        previewAdapter = new ThumbnailScroller(this);
        recyclerView.setLayoutManager(thumbLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemDivider.ItemDividerBuilder(this).sizeResId(R.dimen.size_2).colorResId(R.color.trans)
                .showFirstDivider().showLastDivider().build());
        thumbAdapter = new LiveReportThumbnailAdapter();
        // A tap updates the selection before moving the pager, so the onPageSelected that follows
        // finds the index unchanged and only scrolls the strip.
        thumbAdapter.setOnItemClickListener((adapter, view, position) -> {
            setPhotoIndex(position);
            viewPager.setCurrentItem(position);
        });
        recyclerView.setAdapter(thumbAdapter);
        // Marks the starting thumbnail only when the index lies inside the list, so an empty list
        // or a stale index is skipped.
        if (!photoList.isEmpty() && photoIndex < photoList.size()) {
            photoList.get(photoIndex).setSelected(true);
        }
        thumbAdapter.setList(photoList);
    }

    private void initTitleBar() {
        titleBar.setTitleBarBackgroundColor(ContextCompat.getColor(this, R.color.black));
        titleBar.setTitle(null == liveBean ? "" : liveBean.getAllTitle());
        titleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        titleBar.setLeftButton(0, R.drawable.ic_back_white, view -> LiveReportPictureActivity.this.onBackClick(view));
    }

    /**
     * Does nothing when the index is unchanged. Otherwise it clears the old bean's flag, sets the
     * new one and refreshes only those two thumbnail rows with the payload 666. For example, going
     * from 1 to 4 deselects bean 1, selects bean 4 and shows "5". Both indices must be valid for
     * thumbAdapter's data, since no bounds check is made here.
     */
    public final void setPhotoIndex(int index) {
        if (photoIndex == index) {
            return;
        }
        int oldIndex = photoIndex;
        photoIndex = index;

        indexText.setText(String.valueOf(photoIndex + 1));
        List<LiveReportPictureBean> list = thumbAdapter.getData();
        list.get(oldIndex).setSelected(false);
        thumbAdapter.notifyItemChanged(oldIndex, 666);
        list.get(photoIndex).setSelected(true);
        thumbAdapter.notifyItemChanged(photoIndex, 666);
    }

    public final void onBackClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_download) {
            // Both actions return silently when the list is empty or photoIndex is outside it.
            if (photoIndex < 0 || photoIndex >= photoList.size()) {
                return;
            }
            saveImage(photoList.get(photoIndex).getOriginal());
        } else if (v.getId() == R.id.iv_share) {
            if (photoIndex < 0 || photoIndex >= photoList.size()) {
                return;
            }
            LiveReportPictureBean reportPictureBean = photoList.get(photoIndex);
            // The share sheet gets the original image URL as the link and the thumbnail URL as the
            // preview picture.
            shareImage(reportPictureBean.getOriginal(), reportPictureBean.getThumbnail());
        }
    }

    /**
     * 下载
     */
    public final void saveImage(String url) {
        // Loads the image asynchronously as a Bitmap; saving happens only in onResourceReady, so
        // nothing is written when loading fails.
        ImageLoader.load(Bitmap.class, 1, this, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Bitmap bitmapToSave = Bitmap.createBitmap(bitmap);
                ImageUtils.saveBitmap(LiveReportPictureActivity.this, bitmapToSave);
            }
        });
    }

    /**
     * 分享
     */
    public final void shareImage(String url, String thumbnail) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setSharePic(thumbnail);
        shareInfo.setShareUrl(url);
        ShareHelper.getInstance().showSimpleShareSheet(this, shareInfo);
    }
}
