/*
 * Sizes images, video players and containers from the screen width, a dp margin, a column count
 * and "w:h" ratio strings, and loads images that scale to full screen width. Most setters read the
 * view's layout params, return early when they are null, assign the width, derive the height from
 * it, then write the params back. Ratio strings are split on ':' and both parts parsed as
 * integers, so they must look like "16:9". Views inside a ConstraintLayout instead get the string
 * as dimensionRatio and leave sizing to the layout. Several methods take their margin, ratio or
 * base width from the app theme and feature config, and one shared instance is created lazily.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.linecorp.apng.ApngDrawable;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dravator.basic.common.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import app.util.DisplayUtils;
import app.config.AppConfig;
import app.config.AppFeatureConfig;

public class ImageSizer {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    public static volatile ImageSizer sInstance;

    public static ImageSizer getInstance() {
        if (sInstance == null) {
            synchronized (ImageSizer.class) {
                if (sInstance == null) {
                    sInstance = new ImageSizer();
                }
            }
        }
        return sInstance;
    }
    /**
     * Matches exact strings only; null, empty or any other ratio falls back to the 1:1
     * placeholder, since TextUtils.equals accepts null.
     */
    public int defaultImageForRatio(String ratio) {
        int resId;
        if (TextUtils.equals(ratio, "2:1")) {
            resId = R.drawable.vc_default_image_2_1;
        } else if (TextUtils.equals("3:2", ratio)) {
            resId = R.drawable.vc_default_image_3_2;
        } else if (TextUtils.equals("4:1", ratio)) {
            resId = R.drawable.vc_default_image_4_1;
        } else if (TextUtils.equals("4:3", ratio)) {
            resId = R.drawable.vc_default_image_4_3;
        } else if (TextUtils.equals("9:16", ratio)) {
            resId = R.drawable.vc_default_image_9_16;
        } else if (TextUtils.equals("16:9", ratio)) {
            resId = R.drawable.vc_default_image_16_9;
        } else {
            resId = R.drawable.vc_default_image_1_1;
        }
        return resId;
    }

    public void setListImageSize(Context context, ImageView imageView, int sliderRadio) {
        // List style 2 uses a wider 44 dp margin, other styles 24 dp.
        boolean listStyle2 = AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2;
        int margin;
        if (listStyle2) {
            margin = 44;
        } else {
            margin = 24;
        }
        setImageViewSize(context, imageView, sliderRadio, margin);
    }

    public void setImageViewSize(Context context, ImageView imageView, int sliderRadio, int margin) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int dpToPx = DisplayUtils.dpToPx(margin);
        layoutParams.width = screenWidth - dpToPx;
        // sliderRadio is a code: 2 gives 2:1, 7 gives 4:1, 10 gives 16:9, and any other code
        // changes only the width. At density 3 on a 1080 px screen with 24 dp, the width is 1008
        // and code 10 gives 1008 × 9 / 16 = 567.
        switch (sliderRadio) {
            case 2:
                layoutParams.height = layoutParams.width / 2;
                break;
            case 7:
                layoutParams.height = layoutParams.width / 4;
                break;
            case 10:
                layoutParams.height = (layoutParams.width * 9) / 16;
                break;
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Takes the same codes as setImageViewSize, plus 15 for 3:1, and uses a 20 dp margin outside
     * list style 2.
     */
    public void setViewSize(Context context, View view, int sliderRadio) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        boolean listStyle2 = AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2;
        int margin;
        if (listStyle2) {
            margin = 44;
        } else {
            margin = 20;
        }
        layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(margin);
        switch (sliderRadio) {
            case 2:
                layoutParams.height = layoutParams.width / 2;
                break;
            case 7:
                layoutParams.height = layoutParams.width / 4;
                break;
            case 10:
                layoutParams.height = (layoutParams.width * 9) / 16;
                break;
            case 15:
                layoutParams.height = layoutParams.width / 3;
                break;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * The width comes from the theme ratio and the height from the given ratio. An empty ratio means
     * both use the theme ratio.
     */
    public void setListRatio(ImageView imageView, String ratio) {
        String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        if (android.text.TextUtils.isEmpty(ratio)) {
            ratio = listviewRatio;
        }
        // Both strings must be "w:h" with integer parts. Any other form makes split or parseInt
        // throw, and the theme ratio is split even when ratio is given.
        String[] split = listviewRatio.split(":");
        String[] split2 = ratio.split(":");
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Width is the configured list image width scaled by the theme ratio: 100 dp at density 3
        // is 300 px, and a theme ratio of 4:3 gives 300 × 4 / 3 = 400.
        layoutParams.width = (SizeUtils.dp2px(AppFeatureConfig.getListImageWidth()) * Integer.parseInt(split[0])) / Integer.parseInt(split[1]);
        // Multiplying before dividing keeps precision. With ratio 16:9 and width 133 px, height = 9
        // * 133 / 16 = 74 px.
        layoutParams.height = (Integer.parseInt(split2[1]) * layoutParams.width) / Integer.parseInt(split2[0]);
        imageView.setLayoutParams(layoutParams);
    }

    public void setAspectRatio(Context context, ImageView imageView, String ratio) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Inside a ConstraintLayout only the ratio is set, and the layout derives the size.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = ratio;
        } else {
            String[] split = ratio.split(":");
            int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(18.0f);
            layoutParams.width = width / 2;
            // Otherwise the width is half of (screen minus 18 dp), and the height scales that
            // width less 2 dp by h/w. At density 3 on 1080 px, the width is 1026 / 2 = 513 and
            // "3:4" gives (513 - 6) × 4 / 3 = 676.
            layoutParams.height = (((layoutParams.width - DisplayUtils.dpToPx(2.0f)) * Integer.parseInt(split[1])) / Integer.parseInt(split[0]));
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * columns must not be zero. A ratio with no ':' is ignored entirely. A null
     * getLayoutParams is not guarded here.
     */
    public void setRatioByColumns(Context context, ImageView imageView, int columns, String ratio, int margin) {
        if (!android.text.TextUtils.isEmpty(ratio) && ratio.contains(":")) {
            String[] split = ratio.split(":");
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // A 1080 px screen, a 30 dp margin at density 3 (90 px) and 3 columns give 330 px, and
            // "16:9" then gives 9 × 330 / 16 = 185.
            layoutParams.width = ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(margin))) / columns;
            layoutParams.height = (Integer.parseInt(split[1]) * layoutParams.width) / Integer.parseInt(split[0]);
            imageView.setLayoutParams(layoutParams);
        }
    }

    public void setPlayerSize16x9(Context context, StandardGSYVideoPlayer standardGSYVideoPlayer, int margin) {
        ViewGroup.LayoutParams layoutParams = standardGSYVideoPlayer.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(margin);
        // The width is divided by 16 before multiplying, so it truncates: width 1000 gives 62 × 9
        // = 558 rather than 562.
        layoutParams.height = (layoutParams.width / 16) * 9;
        standardGSYVideoPlayer.setLayoutParams(layoutParams);
    }

    public void setGridImageRatio(Context context, ImageView imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Two columns give 3:4 portrait tiles, so width 504 yields height 672. Three columns take
        // a third of (screen minus 20 dp) and scale that width less 10 dp by 7/5.
        if (AppConfig.isTwoColumnGrid()) {
            layoutParams.width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(24.0f)) / 2;
            layoutParams.height = (layoutParams.width * 4) / 3;
        } else {
            layoutParams.width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(20.0f)) / 3;
            layoutParams.height = ((layoutParams.width - DisplayUtils.dpToPx(10.0f)) * 7) / 5;
        }
        imageView.setLayoutParams(layoutParams);
    }

    public void setRatioSize(Context context, ImageView imageView, String ratio) {
        if (android.text.TextUtils.isEmpty(ratio)) {
            return;
        }
        String[] split = ratio.split(":");
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // Height is fixed to the configured list image width and width follows the ratio: 300 px
        // and "16:9" give 300 × 16 / 9 = 533.
        layoutParams.height = SizeUtils.dp2px(AppFeatureConfig.getListImageWidth());
        layoutParams.width = (layoutParams.height * Integer.parseInt(split[0])) / Integer.parseInt(split[1]);
        imageView.setLayoutParams(layoutParams);
    }

    public void setRatioForViews(Context context, ImageView imageView, ImageView imageView2, ImageView imageView3, String ratio) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // imageView2 and imageView3 are cast to the same params type as imageView, so all three
        // must sit in the same kind of parent.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) imageView2.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) imageView3.getLayoutParams();
            layoutParams2.dimensionRatio = ratio;
            layoutParams3.dimensionRatio = ratio;
            layoutParams4.dimensionRatio = ratio;
            imageView.setLayoutParams(layoutParams2);
            imageView2.setLayoutParams(layoutParams3);
            imageView3.setLayoutParams(layoutParams4);
        } else {
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) layoutParams;
            ViewGroup.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) imageView3.getLayoutParams();
            String[] split = ratio.split(":");
            // Each view takes a third of (screen minus 18 dp), and the height scales that width
            // less 2 dp by h/w; the third view's own params receive copies of both values.
            layoutParams5.width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(18.0f)) / 3;
            layoutParams5.height = (((layoutParams5.width - DisplayUtils.dpToPx(2.0f)) * Integer.parseInt(split[1])) / Integer.parseInt(split[0]));
            layoutParams6.width = layoutParams5.width;
            layoutParams6.height = layoutParams5.height;
            imageView.setLayoutParams(layoutParams5);
            imageView2.setLayoutParams(layoutParams5);
            imageView3.setLayoutParams(layoutParams6);
        }
    }

    public void loadImage(final Context context, final ImageView imageView, String url) {
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        // Only a ".gif" or ".GIF" suffix selects the GIF path; any other ending, mixed case
        // included, is decoded as a bitmap.
        if (url.endsWith(".gif")|| url.endsWith(".GIF")) {
            Glide.with(context).asGif().load(url).into(new CustomTarget<GifDrawable>() {
                @Override
                public void onLoadCleared(Drawable drawable) {
                }

                @Override
                public void onResourceReady(GifDrawable gifDrawable, Transition<? super GifDrawable> transition) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = DisplayUtils.getScreenWidth(context);
                    // This first load only reads the intrinsic size, and height becomes screen
                    // width × h/w, so a 480×270 GIF on 1080 px gets 607 px. A second load then
                    // puts the animation into the view, with the 4:1 placeholder on error.
                    float ratio = gifDrawable.getIntrinsicHeight() * 1.0f / gifDrawable.getIntrinsicWidth();
                    layoutParams.height = (int) (layoutParams.width * ratio);
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(context).asGif().error(R.drawable.vc_default_image_4_1).load(url).into(imageView);
                }
            });
        } else {
            Glide.with(context).asBitmap().error(R.drawable.vc_default_image_4_1).load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable drawable) {
                }

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = DisplayUtils.getScreenWidth(context);
                    // The params fields are computed the same way from the bitmap's pixel size,
                    // and the bitmap is then set directly with no second load.
                    float ratio = bitmap.getHeight() * 1.0f / bitmap.getWidth();
                    layoutParams.height = (int) (layoutParams.width * ratio);
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Computes the same sizes as setAspectRatio.
     */
    public void setAspectRatioAlt(Context context, ImageView imageView, String ratio) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = ratio;
        } else {
            String[] split = ratio.split(":");
            int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(18.0f);
            layoutParams.width = width / 2;
            layoutParams.height = (((layoutParams.width - DisplayUtils.dpToPx(2.0f)) * Integer.parseInt(split[1])) / Integer.parseInt(split[0]));
        }
        imageView.setLayoutParams(layoutParams);
    }

    public void setPlayerSizeFraction(Context context, StandardGSYVideoPlayer standardGSYVideoPlayer, int margin) {
        ViewGroup.LayoutParams layoutParams = standardGSYVideoPlayer.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Width is three fifths and height four fifths of the same base, giving a 3:4 box: a 1000
        // px base gives 600 × 800.
        layoutParams.width = ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(margin)))
                * 3 / 5;
        layoutParams.height = ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(margin))
                * 4 / 5);
        standardGSYVideoPlayer.setLayoutParams(layoutParams);
    }

    /**
     * The ratio string is split before the params null check, so a malformed ratio throws even when
     * no layout params exist.
     */
    public void setPlayerRatio(Context context, StandardGSYVideoPlayer player, int columns, String ratio,
                               float margin) {
        String[] split = ratio.split(":");
        ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // columns must be non-zero. With 2 columns, a 1080 px screen and no margin, the width is
        // 540 and "4:3" gives 405.
        layoutParams.width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(margin)) / columns;
        layoutParams.height = (layoutParams.width * Integer.parseInt(split[1]))
                / Integer.parseInt(split[0]);
        player.setLayoutParams(layoutParams);
    }

    /**
     * Screen width is read through the view group's own context, and the context argument is not
     * read. The layout params must be non-null here.
     */
    public void setGroupRatio(Context context, ViewGroup viewGroup, int columns, String ratio, float margin) {
        String[] split = ratio.split(":");
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.width = (DisplayUtils.getScreenWidth(viewGroup.getContext()) - DisplayUtils.dpToPx(margin)) / columns;
        layoutParams.height = (layoutParams.width * Integer.parseInt(split[1])) / Integer.parseInt(split[0]);
        viewGroup.setLayoutParams(layoutParams);
    }

    /**
     * If decoding or starting the animation throws, the catch shows the same resource as an
     * ordinary image; loopCount goes straight to the drawable.
     */
    public static void showApng(Context context, ImageView imageView, int resId, int loopCount) {
        try {
            ApngDrawable drawable = ApngDrawable.Companion.decode(context.getResources(), resId, null, null);
            drawable.setLoopCount(loopCount);
            drawable.start();
            imageView.setImageDrawable(drawable);
        }catch (Exception e){
            imageView.setImageResource(resId);
        }
    }
}
