/*
 * Fills share-poster cards in two layouts, each card made of a main image, a title, a split
 * publish date, a QR code and a blurred backdrop. The layout comes from the item's type code, and
 * isBig decides which builder fills it. Both builders look up the same view ids and differ only in
 * the slogan asset they load. The blurred backdrop is delivered through a request listener rather
 * than through Glide's target.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;

import app.config.DateUtils2;
import app.util.ImageLoader;
import app.util.BlurTransformation;
import app.util.ColorParser;
import app.util.QrCodeGenerator;

import java.util.Calendar;
import java.util.Date;

public class PosterShareAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    /**
     * Used for Glide requests, resource decoding and QR generation on every bind.
     */
    public Context context;


    /**
     * Type 1 maps to the big layout and type 2 to the small one. view_background is registered as
     * a clickable child view so that taps on it reach the adapter's child-click listener.
     */
    public PosterShareAdapter(Context context) {
        super();
        addItemType(1, R.layout.bottom_poster_share_big3);
        addItemType(2, R.layout.bottom_poster_share_small3);
        addChildClickViewIds(com.dravator.basic.core.R.id.view_background);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, SharePosterBean item) {
        // Items without share info are left unbound, so a recycled view keeps its previous
        // contents.
        if (item.getShareInfo()==null){
            return;
        }
         // The builder is chosen by isBig, independent of the type code that chose the layout.
         if (item.isBig()) {
             buildBigPoster( helper,  item);
         } else {
             buildSmallPoster( helper,  item);
         }
    }

    private void buildBigPoster(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();

        ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_slogan), "icon_dg_slogan_big.png");


        ImageView imgView = helper.getView(R.id.poster_img);

        // Type 1 shows the share poster and other types show the cover image. The same URL also
        // feeds the blurred background below.
        String url = item.getItemType() == 1 ? shareInfo.getSharePoster() : shareInfo.getCoverImg();

        Glide.with(context).asDrawable().
                load(url).fitCenter().placeholder(R.drawable.vc_default_image_4_3).into(imgView);


        helper.setText(R.id.poster_title, shareInfo.getShareTitle());

        final View posterBg = helper.getView(R.id.v_poster_bg);

        TextView mTvTimeYear, mTvTimeMonth, mTvTimeDay;

        mTvTimeYear = helper.getView(R.id.tv_poster_time_year);
        mTvTimeMonth = helper.getView(R.id.tv_poster_time_month);
        mTvTimeDay = helper.getView(R.id.tv_poster_time_day);

        // Date fields are filled only when a publish time exists; otherwise they keep whatever
        // text they had before. Calendar.MONTH counts from zero, hence the +1: a raw value of 2
        // becomes 3 and is shown as "03".
        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {

            Date date = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DATE);
            mTvTimeYear.setText(String.valueOf(year));
            mTvTimeMonth.setText(formatTwoDigits(month));
            mTvTimeDay.setText(formatTwoDigits(day));
        }

        ImageView qrImg = helper.getView(R.id.er_img);
        // The logo is decoded on every bind, even when a ready-made bitmap makes the QR generation
        // below unnecessary.
        Bitmap mLogoBmp = BitmapFactory.decodeResource(context.getResources(), ColorParser.getDefaultIconResId(context));

        // A bitmap already carried by the share info is used first. Otherwise a 160dp-square QR
        // code is generated from the share URL with the logo.
        Bitmap qrImage = shareInfo.getBitmap() != null ? shareInfo.getBitmap() : QrCodeGenerator.createQrCode(
                context,
                shareInfo.getRemoveDetailParamShareUrl(),
                com.blankj.utilcode.util.SizeUtils.dp2px(160f),
                com.blankj.utilcode.util.SizeUtils.dp2px(160f),
                mLogoBmp,
                null,
                true
        );
        qrImg.setImageBitmap(qrImage);


        // The listener sets the blurred drawable as the backdrop and returns false, so Glide still
        // hands the drawable to the target. posterBg is final so the anonymous listener can
        // capture it.
        RequestOptions myOptions = RequestOptions.bitmapTransform(new BlurTransformation(url, 0.25f));

        Glide.with(context).asDrawable().load(url).apply(myOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                posterBg.setBackground(resource);
                return false;
            }
        }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            }
        });

    }


    /**
     * Follows the same steps as buildBigPoster, loading the small slogan asset instead.
     */
    private void buildSmallPoster(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();

        ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_slogan), "icon_dg_slogan.png");


        ImageView imgView = helper.getView(R.id.poster_img);

        String url = item.getItemType() == 1 ? shareInfo.getSharePoster() : shareInfo.getCoverImg();

        Glide.with(context).asDrawable().
                load(url).fitCenter().placeholder(R.drawable.vc_default_image_4_3).into(imgView);


        helper.setText(R.id.poster_title, shareInfo.getShareTitle());

        final View posterBg = helper.getView(R.id.v_poster_bg);

        TextView mTvTimeYear, mTvTimeMonth, mTvTimeDay;

        mTvTimeYear = helper.getView(R.id.tv_poster_time_year);
        mTvTimeMonth = helper.getView(R.id.tv_poster_time_month);
        mTvTimeDay = helper.getView(R.id.tv_poster_time_day);

        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {

            Date date = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DATE);
            mTvTimeYear.setText(String.valueOf(year));
            mTvTimeMonth.setText(formatTwoDigits(month));
            mTvTimeDay.setText(formatTwoDigits(day));
        }

        ImageView qrImg = helper.getView(R.id.er_img);
        Bitmap mLogoBmp = BitmapFactory.decodeResource(context.getResources(), ColorParser.getDefaultIconResId(context));

        Bitmap qrImage = shareInfo.getBitmap() != null ? shareInfo.getBitmap() : QrCodeGenerator.createQrCode(
                context,
                shareInfo.getRemoveDetailParamShareUrl(),
                com.blankj.utilcode.util.SizeUtils.dp2px(160F),
                com.blankj.utilcode.util.SizeUtils.dp2px(160F),
                mLogoBmp,
                null,
                true
        );
        qrImg.setImageBitmap(qrImage);

        RequestOptions myOptions = RequestOptions.bitmapTransform(new BlurTransformation(url, 0.25f));
        Glide.with(context).asDrawable().load(url).apply(myOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                posterBg.setBackground(resource);
                return false;
            }
        }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            }
        });

    }


    /**
     * Pads single digits with a leading zero: 7 gives "07", and 12 stays "12".
     */
    private String formatTwoDigits(int value) {
        return value > 9 ? String.valueOf(value) : "0" + value;
    }
}
