/*
 * Wraps a list row's views. Lookups go through getViewOrNull, so the visibility, text-image and
 * image helpers skip ids the layout lacks, while setBackground and setClickListener use getView
 * directly. Every url image helper ends in one Glide load whose transform depends on the style and
 * on this holder's radius. Style 3 always crops to a circle and ignores radius; other styles
 * centre-crop and round the corners when radius is above 0, and load plain otherwise. radius and
 * searchTextColor are per-holder state that stays across rebinds, so a radius set once applies to
 * every later load this holder makes.
 */
package com.dravator.basic.core.holder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;

/**
 * The view holder of every list row: view look-ups by id, and the image and text helpers that
 * the list holders use. Image loads go through Glide; style 3 loads circular (head images) and a
 * radius set with setRadius (dp) rounds the corners of the plain loads.
 */
public class XYBaseViewHolder extends BaseViewHolder {

    /**
     * Taken once from the item view when the holder is created.
     */
    public final Context mContext;

    private int radius;

    /**
     * Colour (hex) of the search-matched words of the row, from the theme.
     */
    private String searchTextColor;

    public XYBaseViewHolder(View view) {
        super(view);
        mContext = view.getContext();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity. It returns null when the chain
     * ends without one, as for an application context.
     */
    public Activity getActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public View getViewRoot() {
        return itemView;
    }

    public int getItemViewsType() {
        return getItemViewType();
    }

    /**
     * The position in the binding adapter. RecyclerView gives NO_POSITION (-1) when the row is not
     * bound to a position.
     */
    public int getItemPosition() {
        return getBindingAdapterPosition();
    }

    /**
     * Returns null for an id that is not in the row, where getView (used by setBackground and
     * setClickListener) does not.
     */
    public <T extends View> T findViewById(int viewId) {
        return getViewOrNull(viewId);
    }

    public TextView getTextView(int viewId) {
        return getViewOrNull(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getViewOrNull(viewId);
    }

    public XYBaseViewHolder setVisibility(int viewId, int visibility) {
        View view = getViewOrNull(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public XYBaseViewHolder setVisibility(int viewId, boolean visible) {
        // false means GONE, not INVISIBLE, so the view gives up its space in the layout.
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public XYBaseViewHolder setBackground(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public XYBaseViewHolder setClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Given in dp and converted to pixels at load time. 0 or a negative value means no rounding.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    public void setSearchTextColor(String color) {
        searchTextColor = color;
    }

    public String getSearchTextColor() {
        return searchTextColor;
    }

    /**
     * News titles show at most two lines, cut at the end.
     */
    public void handleNewsTitleLines(TextView textView) {
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setImgView(int viewId, String url) {
        // The 16:9 default drawable serves as both placeholder and error image.
        setImgView(0, viewId, url, R.drawable.vc_default_image_16_9);
    }

    public void setImgView(int viewId, String url, int placeholder) {
        setImgView(0, viewId, url, placeholder);
    }

    /**
     * The only overload that takes a separate error drawable. The others reuse the placeholder for
     * errors.
     */
    public void setImgView(int viewId, String url, int placeholder, int error) {
        ImageView imageView = getImageView(viewId);
        if (imageView != null) {
            load(0, imageView, url, placeholder, error);
        }
    }

    public void setImgView(int style, int viewId, String url, int placeholder) {
        ImageView imageView = getImageView(viewId);
        if (imageView != null) {
            load(style, imageView, url, placeholder, placeholder);
        }
    }

    public void setImgViewResource(int viewId, int resId) {
        ImageView imageView = getImageView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setImgViewCircle(int viewId, String url) {
        setImgView(3, viewId, url, R.drawable.ic_circle_replace);
    }

    public void setImgViewCircle(int viewId, String url, int placeholder) {
        setImgView(3, viewId, url, placeholder);
    }

    public void setHeadImgCircle(int viewId, String url) {
        setImgView(3, viewId, url, R.drawable.ic_circle_replace);
    }

    public void setImgViewForVerticalVideo(int viewId, String url) {
        setImgView(0, viewId, url, R.drawable.vc_default_image_9_16);
    }

    public void setImgBlur(int viewId, String url) {
        setImgBlur(viewId, url, R.drawable.vc_default_image_16_9);
    }

    /**
     * Shows the image and puts a blurred copy of it behind, as the view's background.
     */
    public void setImgBlur(int viewId, String url, int placeholder) {
        ImageView imageView = getImageView(viewId);
        if (imageView == null) {
            return;
        }
        // The image loads into the view. The listener is given the view and the placeholder to
        // produce the blurred background.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder)
                .listener(new BlurImageListener(imageView, placeholder)).into(imageView);
    }

    /**
     * Only the blurred background is set; the image itself is not shown.
     */
    public void setImgBlurOnly(int viewId, String url, int placeholder) {
        ImageView imageView = getImageView(viewId);
        if (imageView == null) {
            return;
        }
        // The load goes into an EmptyImageTarget, not the view, so this request never sets the
        // view's image. Only the listener's background work reaches the view.
        Glide.with(imageView.getContext()).asDrawable().load(url).placeholder(placeholder)
                .listener(new BlurImageListener(imageView, placeholder)).into(new EmptyImageTarget());
    }

    private void load(int style, ImageView imageView, String url, int placeholder, int error) {
        RequestBuilder<?> builder = Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(error);
        // For example, with radius 8 at density 3, dp2px gives 24 px. CenterCrop runs first, so
        // the corners are rounded on the already cropped bitmap. Style 3 never applies radius.
        if (style == 3) {
            builder = builder.apply(RequestOptions.circleCropTransform());
        } else if (radius > 0) {
            builder = builder.apply(RequestOptions.bitmapTransform(
                    new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)))));
        }
        // Glide's into on a view replaces any earlier request for that view, so a recycled row
        // does not show a late image from its previous item.
        builder.into(imageView);
    }
}
