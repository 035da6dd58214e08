/*
 * Gives the player a centre-cropped ImageView as its thumb, which the base player shows as the
 * cover, and fills it from an address with Glide.
 */
package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video of a carousel page: its cover image until the video plays.
 */
public class CoverVideoPlayer extends StandardGSYVideoPlayer {

    private final ImageView thumbImage;

    public CoverVideoPlayer(Context context) {
        this(context, null);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImage = new ImageView(context);
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Registering the view as the thumb lets the base player place and show it; loadCoverImage
        // fills this same view.
        setThumbImageView(thumbImage);
    }

    public void loadCoverImage(Context context, String url) {
        // Glide ties the load to the given context's lifecycle.
        Glide.with(context).load(url).into(thumbImage);
    }

    public ImageView getThumbImage() {
        return thumbImage;
    }

    /**
     * Exposes the base class's container that holds the video surface.
     */
    public ViewGroup getSurface_container() {
        return mTextureViewContainer;
    }
}
