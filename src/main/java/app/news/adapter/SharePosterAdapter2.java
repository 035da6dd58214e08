/*
 * Renders share posters from the ShareInfo inside each SharePosterBean, using three item types
 * that each have their own layout. convert skips items without ShareInfo and sends big items to
 * bindBigPoster, type-3 items to bindThreeItemPoster and the rest to bindSmallPoster. After that
 * it applies the simplified-poster adjustments when AppConfig asks for them. Each binder loads the
 * image with Glide, sets the title, shows or generates a QR code and fills the publication date.
 * The big and type-3 binders also request a blurred copy of the image, which a Glide listener sets
 * as a view background.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util.BlurTransformation;
import app.util.ColorParser;
import app.util.QrCodeGenerator;
import app.config.AppConfig;
import app.config.DateUtils2;
import app.util.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;

import java.util.Calendar;
import java.util.Date;

public class SharePosterAdapter2 extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    /**
     * Used by every Glide request, QR generation and resource lookup in the binders.
     */
    public final Context context;

    /**
     * The addItemType calls map item types 1, 2 and 3 to their layouts. The addChildClickViewIds call registers
     * view_background by id, so every layout is expected to contain that view.
     */
    public SharePosterAdapter2(Context context) {
        super();
        addItemType(1, com.dravator.basic.core.R.layout.bottom_poster_share_big_aq); // 大海报
        addItemType(2, com.dravator.basic.core.R.layout.bottom_poster_share_small_aq);
        addItemType(3, com.dravator.basic.core.R.layout.bottom_poster_share_3_aq);
        addChildClickViewIds(com.dravator.basic.core.R.id.view_background);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, SharePosterBean item) {
        // An item without ShareInfo touches no view, so a recycled row keeps whatever it was last
        // bound to.
        if (item.getShareInfo() == null) {
            return;
        }
        // isBig is checked before the item type, so a big item goes to bindBigPoster whatever its
        // type. Among the others, type 3 goes to the three-item binder and any other type to the
        // small binder.
        if (item.isBig()) {
            bindBigPoster(helper, item);
        } else {
            if (item.getItemType() == 3) {
                bindThreeItemPoster(helper, item);
            } else {
                bindSmallPoster(helper, item);
            }

        }
        // This runs after the binder so it overrides what the binder set. Each view comes from
        // getViewOrNull, and views absent from the current layout are skipped.
        if (AppConfig.isSimplifiedPoster()) {
            View mTVSlogan = helper.getViewOrNull(com.dravator.basic.core.R.id.tv_slogan);
            View mTVPosterTextOne = helper.getViewOrNull(com.dravator.basic.core.R.id.tv_poster_text_one);
            View mTVPosterTextTwo = helper.getViewOrNull(com.dravator.basic.core.R.id.tv_poster_text_two);
            TextView mTVPosterTitle = helper.getViewOrNull(com.dravator.basic.core.R.id.poster_title);
            TextView mTVDay = helper.getViewOrNull(com.dravator.basic.core.R.id.tv_day);
            ImageView mErImg = helper.getViewOrNull(com.dravator.basic.core.R.id.er_img);
            if (mTVPosterTextOne != null) {
                mTVPosterTextOne.setVisibility(View.GONE);
            }
            if (mTVPosterTextTwo != null) {
                mTVPosterTextTwo.setVisibility(View.GONE);
            }
            if (mTVSlogan != null) {
                mTVSlogan.setVisibility(View.GONE);
            }
            if (mTVPosterTitle != null) {
                // Zero extra spacing with a multiplier of 1.0 resets the title to the font's
                // normal line height.
                mTVPosterTitle.setLineSpacing(0, 1.0f);
            }
            if (mTVDay != null) {
                mTVDay.setLineSpacing(0, 1.0f);
            }
            if (mErImg != null) {
                ViewGroup.LayoutParams layoutParams = mErImg.getLayoutParams();
                // Both sides get the same value, 66 run through DeviceUtils2.dpToPxGlobal and
                // truncated to int, so the QR view becomes square.
                layoutParams.width = (int) DeviceUtils2.dpToPxGlobal(66);
                layoutParams.height = (int) DeviceUtils2.dpToPxGlobal(66);
                mErImg.setLayoutParams(layoutParams);
            }
        }

    }

    public final void bindBigPoster(BaseViewHolder helper, SharePosterBean item) {
        // A white fill with a 12 (dpToPxGlobal) corner radius becomes the background of
        // layout_bottom.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(DeviceUtils2.dpToPxGlobal(12));
        helper.getView(com.dravator.basic.core.R.id.layout_bottom).setBackground(gradientDrawable);
        final ShareInfo shareInfo = item.getShareInfo();
        ImageView mImageView = helper.getView(com.dravator.basic.core.R.id.app_img);
        // The app image always shows the fixed app icon mipmap, whatever the share data holds.
        mImageView.setImageResource(com.dravator.basic.core.R.mipmap.icon);
        ImageView mIvPoster = helper.getView(com.dravator.basic.core.R.id.poster_img);
        String posterUrl = shareInfo.getSharePoster();

        // The big poster uses getSharePoster, while the other two binders use getCoverImg. It is
        // fit-centred, with the 4:3 default as placeholder while loading.
        Glide.with(context).asDrawable().load(posterUrl)
                .fitCenter().placeholder(com.dravator.basic.core.R.drawable.vc_default_image_4_3)
                .into(mIvPoster);

        TextView mTVTitle = helper.getView(com.dravator.basic.core.R.id.poster_title);
        mTVTitle.setText(shareInfo.getShareTitle());
        final View view = helper.getView(com.dravator.basic.core.R.id.v_poster_bg);
        final TextView mTVPosterTimeYear = helper.getView(com.dravator.basic.core.R.id.tv_poster_time_year);
        final TextView mTVPosterTimeMonth = helper.getView(com.dravator.basic.core.R.id.tv_poster_time_month);
        final TextView mTVPosterTimeDay = helper.getView(com.dravator.basic.core.R.id.tv_poster_time_day);

        // The date views are filled only when pubTime is non-empty; otherwise they keep their
        // layout or recycled text. pubTime is parsed with the pattern yyyy-MM-dd.
        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {
            Date date = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so March gives 2, which becomes 3 here and is shown as
            // "03" by formatTwoDigits.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day_of_month = calendar.get(Calendar.DATE);
            mTVPosterTimeYear.setText(String.valueOf(year));
            mTVPosterTimeMonth.setText(formatTwoDigits(month));
            mTVPosterTimeDay.setText(formatTwoDigits(day_of_month));
        }


        //显示二维码的内容
        ImageView mIvQr = helper.getView(com.dravator.basic.core.R.id.er_img);
        // A bitmap already held by ShareInfo is reused. Otherwise a 160dp by 160dp QR code is
        // generated, with no logo, from getRemoveDetailParamShareUrl.
        Bitmap codeBmp = shareInfo.getBitmap();
        if (codeBmp == null) {
            codeBmp = QrCodeGenerator.createQrCode(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160), SizeUtils.dp2px(160), null, null, true);
        }
        mIvQr.setImageBitmap(codeBmp);

        //下载背景图片
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(posterUrl, 0.25f));
        // This second request for the same URL applies BlurTransformation with 0.25f. Its result
        // reaches v_poster_bg through the listener, not through the target, whose callback is
        // empty.
        Glide.with(context).asDrawable().load(posterUrl).
                apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on its normal failure handling; v_poster_bg
                // keeps its current background.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false after setting the background still lets Glide deliver the
                // drawable to the empty SimpleTarget.
                view.setBackground(resource);
                return false;
            }
        }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

            }
        });
    }
    /**
     * 第三个item
     */
    public final void bindThreeItemPoster(BaseViewHolder helper, SharePosterBean item) {

        final ShareInfo shareInfo = item.getShareInfo();

        // List pattern 8 gets a 20dp bottom margin on cl_poster. The cast requires cl_poster's
        // layout params to be FrameLayout.LayoutParams, or it throws ClassCastException.
        if (shareInfo.getmListPattern()==8) {
            View  mClPoster = helper.getView(com.dravator.basic.core.R.id.cl_poster);
            // 获取 LayoutParams，并设置底部边距
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mClPoster.getLayoutParams();
            int bottomMargin =20; // 底部边距
            params.bottomMargin = SizeUtils.dp2px(bottomMargin);
            mClPoster.setLayoutParams(params);
        }
        // The type-3 layout loads the white slogan image by file name, while the small layout
        // loads the plain one.
        ImageLoader.loadImage((ImageView) helper.getView(com.dravator.basic.core.R.id.iv_slogan), "icon_aq_slogan_white.png");

        ImageView mIvPoster = helper.getView(com.dravator.basic.core.R.id.poster_img);
        // The type-3 and small posters use the cover image, both for the foreground and for the
        // blurred backgrounds.
        String posterUrl = shareInfo.getCoverImg();
        Glide.with(context).asDrawable().load(posterUrl)
                .fitCenter().placeholder(com.dravator.basic.core.R.drawable.vc_default_image_4_3)
                .into(mIvPoster);

        TextView mTVTitle = helper.getView(com.dravator.basic.core.R.id.poster_title);
        mTVTitle.setText(shareInfo.getShareTitle());

        final View view = helper.getView(com.dravator.basic.core.R.id.v_poster_bg);
        final View container = helper.getView(com.dravator.basic.core.R.id.cl_container);

        //显示二维码的内容
        ImageView mIvQr = helper.getView(com.dravator.basic.core.R.id.er_img);
        // Unlike the big poster, this QR code is generated with a logo decoded from the resource
        // id that ColorParser.getQrLogoRes picks.
        int logoResId = ColorParser.getQrLogoRes(context);

        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), logoResId);

        Bitmap codeBmp = shareInfo.getBitmap();

        if (codeBmp == null) {
            codeBmp = QrCodeGenerator.createQrCode(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160), SizeUtils.dp2px(160), logoBitmap, null, true);
        }
        mIvQr.setImageBitmap(codeBmp);

        //下载背景图片
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(posterUrl, 0.25f));
        // The blurred image is requested twice with the same options: this request sets
        // v_poster_bg's background, and the next sets cl_container's.
        Glide.with(context).asDrawable().load(posterUrl).
                apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                view.setBackground(resource);
                return false;
            }
        }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

            }
        });
        // The second blurred request goes to cl_container, so both views end up showing the same
        // blurred cover.
        Glide.with(context).asDrawable().load(posterUrl).
                apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                container.setBackground(resource);
                return false;
            }
        }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

            }
        });

        // pubTime is expected as "date time": the part before the space is split on '-' and the
        // part after on ':'. For Y-M-D h:m:s, the views show "Y/M", "D" and "h:m".
        LinearLayout mLLPosterDate = helper.getView(com.dravator.basic.core.R.id.ll_time);
        String pubTimeStr = shareInfo.getPubTime();
        if (!TextUtils.isEmpty(pubTimeStr)) {
            mLLPosterDate.setVisibility(View.VISIBLE);
            try {
                String[] temp = pubTimeStr.split(" ");
                String[] yms = temp[0].split("-");
                // With no space in pubTime, temp[1] throws, and the catch only logs it. Any text
                // already set stays, and the views not yet reached keep their old text.
                String[] hms = temp[1].split(":");
                helper.setText(com.dravator.basic.core.R.id.tv_month, yms[0] + "/" + yms[1]);
                helper.setText(com.dravator.basic.core.R.id.tv_day, yms[2]);
                helper.setText(com.dravator.basic.core.R.id.tv_time, hms[0] + ":" + hms[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // An empty pubTime hides the date row with GONE, freeing its space, whereas the small
            // binder uses INVISIBLE and keeps it.
            mLLPosterDate.setVisibility(View.GONE);
        }
    }
    public final void bindSmallPoster(BaseViewHolder helper, SharePosterBean item) {

        final ShareInfo shareInfo = item.getShareInfo();

        if (shareInfo.getmListPattern()==8) {
            View  mClPoster = helper.getView(com.dravator.basic.core.R.id.cl_poster);
            // 获取 LayoutParams，并设置底部边距
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mClPoster.getLayoutParams();
            int bottomMargin =20; // 底部边距
            params.bottomMargin = SizeUtils.dp2px(bottomMargin);
            mClPoster.setLayoutParams(params);
        }
        // The small layout uses the plain slogan image, where the type-3 binder uses the white
        // one.
        ImageLoader.loadImage((ImageView) helper.getView(com.dravator.basic.core.R.id.iv_slogan), "icon_aq_slogan.png");


        ImageView mIvPoster = helper.getView(com.dravator.basic.core.R.id.poster_img);
        String posterUrl = shareInfo.getCoverImg();
        Glide.with(context).asDrawable().load(posterUrl)
                .fitCenter().placeholder(com.dravator.basic.core.R.drawable.vc_default_image_4_3)
                .into(mIvPoster);

        TextView mTVTitle = helper.getView(com.dravator.basic.core.R.id.poster_title);
        mTVTitle.setText(shareInfo.getShareTitle());

        ImageView viewBg = helper.getView(com.dravator.basic.core.R.id.view_full_screen);
        // The full-screen background is a drawable looked up by name through
        // ColorParser.getDrawableId rather than a fixed resource id.
        viewBg.setImageResource(ColorParser.getDrawableId(context,"icon_aq_poster_bg")); // 背景图片

        //显示二维码的内容
        ImageView mIvQr = helper.getView(com.dravator.basic.core.R.id.er_img);
        int logoResId = ColorParser.getQrLogoRes(context);

        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), logoResId);

        Bitmap codeBmp = shareInfo.getBitmap();

        // The same reuse-or-generate rule as the type-3 binder applies: a logo QR code of 160dp by
        // 160dp is made only when ShareInfo has no bitmap.
        if (codeBmp == null) {
            codeBmp = QrCodeGenerator.createQrCode(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160), SizeUtils.dp2px(160), logoBitmap, null, true);
        }
        mIvQr.setImageBitmap(codeBmp);

        LinearLayout mLLPosterDate = helper.getView(com.dravator.basic.core.R.id.ll_time);
        String pubTimeStr = shareInfo.getPubTime();
        if (!TextUtils.isEmpty(pubTimeStr)) {
            mLLPosterDate.setVisibility(View.VISIBLE);
            try {
                String[] temp = pubTimeStr.split(" ");
                String[] yms = temp[0].split("-");
                String[] hms = temp[1].split(":");
                helper.setText(com.dravator.basic.core.R.id.tv_month, yms[0] + "/" + yms[1]);
                helper.setText(com.dravator.basic.core.R.id.tv_day, yms[2]);
                helper.setText(com.dravator.basic.core.R.id.tv_time, hms[0] + ":" + hms[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // INVISIBLE keeps the date row's space in the small layout when pubTime is empty.
            mLLPosterDate.setVisibility(View.INVISIBLE);
        }
    }
    public final String formatTwoDigits(int num) {
        // Pads single digits with a leading zero: 7 gives "07", while 12 stays "12".
        return num > 9 ? String.valueOf(num) : "0" + num;
    }
}
