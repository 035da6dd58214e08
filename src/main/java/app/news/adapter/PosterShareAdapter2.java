/*
 * Renders share posters in two layouts, big and small, and convert picks the bind path per item
 * from isBig(). Both paths fill the same views: the cover image, the title, a slogan read from the
 * JSON cached under "app_mode_last", the publication date split into year, month and day, a QR
 * code, and a blurred copy of the poster as the card background. The big path also
 * circle-transforms the cover and places a generated rounded mask bitmap behind its bottom bar.
 * The constructor registers both layouts and the child-click id, and stores the context that the
 * Glide, preference and QR calls use.
 */
package app.news.adapter;

import app.util.BlurTransformation;
import app.util.CircleTransform;
import app.util.DisplayUtils;
import app.util.QrCodeGenerator;
import app.util.SpUtils;
import app.config.AppFeatureConfig;
import app.config.DateUtils2;
import app.json.JsonUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;

import java.util.Calendar;
import java.util.Date;

public class PosterShareAdapter2 extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {
    /**
     * The constructor maps these type values to layouts. Inside the bind methods, the same values
     * decide which ShareInfo image URL is used as the poster.
     */
    static final int ITEM_TYPE_BIG = 1;
    static final int ITEM_TYPE_SMALL = 2;

    /**
     * Set by the constructor and used for all Glide loads, preference reads and QR generation in
     * this adapter.
     */
    public Context context;

    /**
     * The image URL here is chosen by item type, not by isBig(). So an item that is big but not of
     * type 1 still loads its cover image.
     */
    private void bindBigPoster(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        ImageView imgPoster = helper.getView(R.id.poster_img);
        String posterUrl;
        if (item.getItemType() == ITEM_TYPE_BIG) {
            posterUrl = shareInfo.getSharePoster();
        } else {
            posterUrl = shareInfo.getCoverImg();
        }
        // The circle transform is applied only on this big path; the small path loads the same URL
        // with fitCenter alone.
        Glide.with(context)
                .asDrawable()
                .load(posterUrl)
                .fitCenter()
                .placeholder(R.drawable.vc_default_image_4_3)
                .apply(RequestOptions.bitmapTransform(new CircleTransform()))
                .into(imgPoster);
        helper.setText(R.id.poster_title, shareInfo.getShareTitle());
        View clPoster = helper.getView(R.id.cl_poster);
        View llBottom = helper.getView(R.id.layout_bottom);
        TextView tvTimeYear = helper.getView(R.id.tv_poster_time_year);
        TextView tvTimeMonth = helper.getView(R.id.tv_poster_time_month);
        TextView tvTimeDay = helper.getView(R.id.tv_poster_time_day);
        // The mask is rebuilt on every bind and sized from the current screen width.
        llBottom.setBackground(ImageUtils.bitmap2Drawable(createPosterMask()));

        // The slogan is set only when the cached JSON parses to a response. Otherwise the view
        // keeps its previous text, which can come from a recycled item.
        ExpandInfoResponse expandInfoResponse = JsonUtils.fromJson(SpUtils.getString(context, "app_mode_last"), ExpandInfoResponse.class);
        if (expandInfoResponse != null) {
            helper.setText(R.id.tv_slogan, expandInfoResponse.getAppSlogan());
        }
        // The publication time is parsed as yyyy-MM-dd. Calendar months are zero-based, so 1 is
        // added: month index 2 is shown as "03". When pubTime is empty, the three date views keep
        // whatever text they had.
        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {
            Date date = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            tvTimeYear.setText(String.valueOf(year));
            tvTimeMonth.setText(formatTwoDigits(month));
            tvTimeDay.setText(formatTwoDigits(day));
        }
        ImageView qr = helper.getView(R.id.er_img);
        // A bitmap already stored on ShareInfo is used first. Otherwise a QR code for the share
        // URL is generated at 45dp square.
        if (shareInfo.getBitmap() != null) {
            qr.setImageBitmap(shareInfo.getBitmap());
        } else {
            Bitmap bitmap = QrCodeGenerator.createQrCode(context, shareInfo.getRemoveDetailParamShareUrl(), DisplayUtils.dpToPx(45), DisplayUtils.dpToPx(45), null, null, true);
            qr.setImageBitmap(bitmap);
        }
        // The blur transformation is built from the poster URL and AppFeatureConfig's image scale,
        // then applied to the background load.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(posterUrl, AppFeatureConfig.getImageScale()));
        // The background is loaded at its source size, not the view's size. The listener applies
        // the result and returns false, so Glide still passes the resource on to the target. The
        // target's ready and failure callbacks do nothing and so leave that background in place.
        Glide.with(context)
                .asDrawable()
                .load(posterUrl)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's own failure handling; the card background
                        // is not touched here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The background is set here in the listener; the view target below ties
                        // the request to the view so that a rebind cancels the previous one.
                        clPoster.setBackground(resource);
                        return false;
                    }
                }).override(Target.SIZE_ORIGINAL).into(new CustomViewTarget<View, Drawable>(clPoster) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                // Glide calls this when the blurred resource is released, so the view drops the
                // drawable before it can be reused.
                clPoster.setBackground(null);
            }
        });
    }

    /**
     * Fills the same views as bindBigPoster, without the bottom mask and without the circle
     * transform on the cover.
     */
    private void bindSmallPoster(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        ImageView imgPoster = helper.getView(R.id.poster_img);
        String posterUrl;
        // As in bindBigPoster, type 1 selects the share poster and any other type the cover image.
        if (item.getItemType() == ITEM_TYPE_BIG) {
            posterUrl = shareInfo.getSharePoster();
        } else {
            posterUrl = shareInfo.getCoverImg();
        }
        Glide.with(context)
                .asDrawable()
                .load(posterUrl)
                .fitCenter()
                .placeholder(R.drawable.vc_default_image_4_3)
                .into(imgPoster);
        helper.setText(R.id.poster_title, shareInfo.getShareTitle());
        View clPoster = helper.getView(R.id.cl_poster);
        TextView tvTimeYear = helper.getView(R.id.tv_poster_time_year);
        TextView tvTimeMonth = helper.getView(R.id.tv_poster_time_month);
        TextView tvTimeDay = helper.getView(R.id.tv_poster_time_day);
        ExpandInfoResponse expandInfoResponse = JsonUtils.fromJson(SpUtils.getString(context, "app_mode_last"), ExpandInfoResponse.class);
        if (expandInfoResponse != null) {
            helper.setText(R.id.tv_slogan, expandInfoResponse.getAppSlogan());
        }
        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {
            Date date = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            tvTimeYear.setText(String.valueOf(year));
            tvTimeMonth.setText(formatTwoDigits(month));
            tvTimeDay.setText(formatTwoDigits(day));
        }
        ImageView qr = helper.getView(R.id.er_img);
        if (shareInfo.getBitmap() != null) {
            qr.setImageBitmap(shareInfo.getBitmap());
        } else {
            Bitmap bitmap = QrCodeGenerator.createQrCode(context, shareInfo.getRemoveDetailParamShareUrl(), DisplayUtils.dpToPx(45), DisplayUtils.dpToPx(45), null, null, true);
            qr.setImageBitmap(bitmap);
        }
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(posterUrl, AppFeatureConfig.getImageScale()));
        Glide.with(context)
                .asDrawable()
                .load(posterUrl)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The background is applied here, as in bindBigPoster. The view target
                        // below only ties this request to clPoster.
                        clPoster.setBackground(resource);
                        return false;
                    }
                }).override(Target.SIZE_ORIGINAL).into(new CustomViewTarget<View, Drawable>(clPoster) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                // Releasing the resource also removes it as the background, matching
                // bindBigPoster.
                clPoster.setBackground(null);
            }
        });
    }

    /**
     * Numbers up to 9 get a leading zero, so 7 gives "07", 0 gives "00" and 12 stays "12".
     */
    private String formatTwoDigits(int number) {
        return number > 9 ? String.valueOf(number) : ("0" + number);
    }

    /**
     * Both item types are registered here, before any item of those types is bound. Taps on
     * view_background reach the caller through the base adapter's child-click handling.
     */
    public PosterShareAdapter2(Context context) {
        super();
        addItemType(ITEM_TYPE_BIG, R.layout.bottom_poster_share_big2);
        addItemType(ITEM_TYPE_SMALL, R.layout.bottom_poster_share_small2);
        addChildClickViewIds(R.id.view_background);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SharePosterBean item) {
        // An item without ShareInfo is skipped, and the recycled holder keeps its earlier content.
        if (item.getShareInfo() == null)
            return;
        if (item.isBig()) {
            bindBigPoster(helper, item);
        } else {
            bindSmallPoster(helper, item);
        }
    }

    /**
     * Draws a white rounded rectangle with a notch cut into each top corner. Its width is the
     * screen width minus 36dp and its height is that width divided by 2.5423. On a 1080px screen
     * at 3x density this gives 972 × 382px, with an 11dp (33px) corner radius.
     */
    public Bitmap createPosterMask() {
        int viewWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(36);
        int viewHeight = (int) (viewWidth / 2.5423f);
        float top = SizeUtils.dp2px(1);
        float radius = SizeUtils.dp2px(11);
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing inside a separate layer lets the CLEAR circles erase pixels of the rectangle
        // just drawn. restoreToCount then composites the layer back into the bitmap.
        int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, viewWidth, viewHeight);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // The bitmap starts fully transparent, so only the rounded rectangle is opaque.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        //设置PorterDuff模式
        Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 绘制左上角和右上角的圆角半圆
        canvas.drawCircle(0, 0, radius, clearPaint);
        canvas.drawCircle(viewWidth, 0, radius, clearPaint);

        //还原为默认模式
        clearPaint.setXfermode(null);
        //还原画布
        canvas.restoreToCount(sc);

        return bitmap;
    }

}
