/*
 * Shows one full-size image from the URL in the "photo_detail_imgsrc" argument in a zoomable
 * PhotoView, with a progress bar shown until Glide either delivers the image or fails. Loading
 * starts in onCreateView once the views are bound. Tap and long-press handlers are attached on
 * each resume and post PhotoClickEvent and PhotoLongClickEvent on the default EventBus.
 */
package com.dravator.basic.news.fragment;

import app.util.SpUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.bluemobi.dylan.photoview.library.PhotoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.utils.NetWorkUtil;
import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.dao.model.events.PhotoClickEvent;
import com.dravator.basic.dao.model.events.PhotoLongClickEvent;
import com.dravator.basic.news.R;

import org.greenrobot.eventbus.EventBus;
@Route(path = "/news/PhotoDetailFragment")
public class PhotoDetailFragment extends BaseFragment2 {

    public PhotoView photoView;
    public ProgressBar progressBar;

    /**
     * Image URL from the arguments; it stays null when the fragment has no arguments.
     */
    public String imageSrc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSaveInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_photo_detail, container, false);
        bindViews(rootView);
        if (getArguments() != null) {
            Bundle args = getArguments();
            imageSrc = args.getString("photo_detail_imgsrc");
        }

        loadImage();

        return rootView;
    }

    private void bindViews(View rootView) {
        this.photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
    }

    private void loadImage() {
        ARouter.getInstance().inject(this);

        progressBar.setVisibility(View.VISIBLE);
        // When the saved WIFI_SWITCH preference is on and Wi-Fi is not connected, Glide may only
        // use its cache, so an uncached image fails and shows the error drawable instead of
        // downloading.
        boolean isWifiSwitch = SpUtils.getBoolean(getContext(), "WIFI_SWITCH") && !NetWorkUtil.isWifiConnected(getContext());
        Glide.with(requireContext())
                .load(imageSrc)
                .apply(new RequestOptions().onlyRetrieveFromCache(isWifiSwitch))
                .override(Target.SIZE_ORIGINAL)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        progressBar.setVisibility(View.GONE);
                        photoView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        progressBar.setVisibility(View.GONE);
                        // Very large bitmaps are shown at half size
                        if (drawable instanceof BitmapDrawable) {
                            Bitmap newBitmap = ((BitmapDrawable) drawable).getBitmap();
                            // Above 60,000,000 bytes the bitmap is copied at half width and
                            // height, about a quarter of the bytes. Example: a 5000x4000 ARGB_8888
                            // bitmap uses 80,000,000 bytes and becomes 2500x2000 at 20,000,000
                            // bytes.
                            if (newBitmap != null && newBitmap.getByteCount() > 60000000) {
                                int w = newBitmap.getWidth();
                                int h = newBitmap.getHeight();
                                newBitmap = Bitmap.createScaledBitmap(newBitmap, w / 2, h / 2, true);
                                photoView.setImageBitmap(newBitmap);
                            } else {
                                photoView.setImageDrawable(drawable);
                            }
                        } else {
                            photoView.setImageDrawable(drawable);
                            // An animated GIF delivered to a custom target does not play until
                            // start is called.
                            if (drawable instanceof GifDrawable) {
                                ((GifDrawable) drawable).start();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are checked on every resume; the two tap listeners are set only when missing,
        // while the long-click listener is replaced each time.
        bindListeners();
    }

    public final void bindListeners() {
        if ((photoView.getOnPhotoTapListener() == null)) {
            photoView.setOnPhotoTapListener((view, x, y) -> EventBus.getDefault().post(new PhotoClickEvent()));
        }
        if ((photoView.getOnViewTapListener() == null)) {
            photoView.setOnViewTapListener((view, x, y) -> EventBus.getDefault().post(new PhotoClickEvent()));
        }
        photoView.setOnLongClickListener(view -> {
            EventBus.getDefault().post(new PhotoLongClickEvent());
            // Returning false leaves the long click unconsumed.
            return false;
        });
    }

    @Override
    public boolean onBackPressed() {
        // Never handles back, leaving it to the host.
        return false;
    }
}
