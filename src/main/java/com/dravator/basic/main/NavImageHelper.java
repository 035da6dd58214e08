/*
 * Loads icons for the top navigation bar from the theme folder or from built-in resources, and
 * paints the status bar behind it. Each icon is shown as an APNG, a fixed-height bitmap, a
 * circle-cropped GIF or a plain Glide image. The status bar gets night mode, a theme drawable, an
 * HPB banner or a solid colour. Only fixed-height bitmap loads report through countNavImage, which
 * adds side icon widths to static totals and holds the middle icon. Once loadedCount reaches
 * maxCount, the middle icon is narrowed to fit between the wider side, mirrored. The counters are
 * static and shared: reset clears the widths and count, and setMaxCount sets how many side icons
 * to wait for.
 */
package com.dravator.basic.main;

import app.config.AppConfig;
import app.home.FootNavAdapter;
import app.util.ColorParser;
import app.util.ThemeHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.linecorp.apng.ApngDrawable;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;

import java.io.File;

/**
 * Loads top navigation bar icons, status-bar background and HPB
 * banner. Tracks widths of left / right nav icon groups so the middle
 * icon doesn't overlap the flanking icons.
 */
public class NavImageHelper {

    /**
     * Running sum in pixels of the left icon widths, each padded by 12dp; only reset clears it.
     */
    public static int leftWidth;
    /**
     * Same running sum for the right icons.
     */
    public static int rightWidth;
    /**
     * Number of side icons to count before the middle icon is narrowed; reset leaves it unchanged.
     */
    public static int maxCount;
    /**
     * Side icons counted so far; the middle icon never increments it.
     */
    public static int loadedCount;
    /**
     * Middle icon waiting for all side widths; limitPendingImageWidth clears it after narrowing.
     */
    public static ImageView pendingImage;

    public static void addLeftWidth(int width) {
        // Each icon adds its width plus a 12dp gap, so two 30dp icons add 84dp in total.
        leftWidth += width + SizeUtils.dp2px(12.0F);
    }

    public static void addRightWidth(int width) {
        rightWidth += width + SizeUtils.dp2px(12.0F);
    }

    public static void countNavImage(ImageView iconView) {
        // Falls back to 30dp when the layout width is zero or negative, which covers MATCH_PARENT
        // (-1) and WRAP_CONTENT (-2).
        int width = iconView.getLayoutParams().width <= 0 ? SizeUtils.dp2px(30.0F) : iconView.getLayoutParams().width;
        if (isNavTopLeft(iconView)) {
            loadedCount++;
            addLeftWidth(width);
        } else if (isNavTopRight(iconView)) {
            loadedCount++;
            addRightWidth(width);
        } else if (iconView.getId() == R.id.iv_nav_top_middle) {
            pendingImage = iconView;
        }
        // Checked after every call, so whichever icon finishes last, side or middle, triggers the
        // narrowing.
        if (loadedCount >= maxCount) {
            limitPendingImageWidth();
        }
    }

    /**
     * 下载并以圆形裁剪显示gif
     */
    public static void preloadGif(ImageView iconImage, String action, Context context, boolean isDefault) {
        // Downloads the source to a cache file first, and decodes that file as a circle-cropped
        // GIF only on success. With isDefault, action is a resource name looked up through
        // ColorParser; otherwise it is a path or URL.
        Glide.with(context).downloadOnly().load(isDefault?(Object) ColorParser.getResourceId(context,action):(Object) action).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, and nothing is shown in the
                // view.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                Glide.with(context).asGif().apply(RequestOptions.circleCropTransform()).load(resource).into(iconImage);
                return false;
            }
        }).preload();
    }

    public static boolean isNavTopRight(ImageView iconView) {
        return iconView.getId() == R.id.iv_nav_top_right_1 || iconView.getId() == R.id.iv_nav_top_right_2;
    }

    public static boolean isNavTopLeft(ImageView iconView) {
        return iconView.getId() == R.id.iv_nav_top_1 || iconView.getId() == R.id.iv_nav_top_2;
    }

    /**
     * isEnhancePng: 按固定高度缩放图片并计入导航图标宽度
     * isEnhancePng2: 高度取36dp，否则取30dp
     */
    public static void loadThemeImage(ImageView iconImage, String iconImageUrl, boolean isEnhancePng, boolean isEnhancePng2) {
        // iconImageUrl is resolved relative to the theme resource folder.
        String path = AppThemeInstance.getInstance().getThemeResourcePath() + File.separator + iconImageUrl;
        Uri imgUri = Uri.fromFile(new File(path));
        // The APNG check comes first, so an APNG file ignores both enhance flags.
        if (isApngFile(path)) {
            FootNavAdapter.loadApng(iconImage, path, 0);
        } else if (isEnhancePng) {
            Glide.with(iconImage.getContext()).asBitmap().load(imgUri).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int height = SizeUtils.dp2px(isEnhancePng2 ? 36.0F : 30.0F);
                    // Keeps the aspect ratio at a fixed height. A 90x60 bitmap at 30dp height
                    // becomes 90*h/60, which is 45dp wide, in integer pixel math.
                    int width = resource.getWidth() * height / resource.getHeight();
                    ViewGroup.LayoutParams params = iconImage.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    iconImage.setLayoutParams(params);
                    iconImage.setImageBitmap(resource);
                    // Width reaches the overlap bookkeeping only from this path; APNG, GIF and
                    // plain loads never call countNavImage.
                    countNavImage(iconImage);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        } else if (isGifPath(path)) {
            preloadGif(iconImage, path, iconImage.getContext(), false);
        } else {
            Glide.with(iconImage).load(imgUri).into(iconImage);
        }
    }

    /**
     * 加载内置的导航图标（资源名为 "nav" + action 去掉扩展名）
     *
     * @param isEnhancePng  按固定高度缩放图片并计入导航图标宽度
     * @param isEnhancePng2 高度取36dp，否则取30dp
     */
    public static void loadNavImage(ImageView iconImage, String action, boolean isEnhancePng, boolean isEnhancePng2) {
        // Cuts at the first dot, so "home.png" becomes "home" and the resource name becomes
        // "navhome".
        int index = action.contains(".") ? action.indexOf(".") : action.length();
        String changeAction = action.contains(".") ? action.substring(0, index) : action;
        final Context context = iconImage.getContext();
        String loadPngUrl = "nav" + changeAction;
        int resId = ColorParser.getResourceId(context, loadPngUrl);
        if (isApngResource(context, resId)) {
            FootNavAdapter.loadApngResource(context, iconImage, resId, 0);
        } else if (isEnhancePng) {
            Glide.with(context).asBitmap().load(resId).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int height = SizeUtils.dp2px(isEnhancePng2 ? 36.0F : 30.0F);
                    int width = resource.getWidth() * height / resource.getHeight();
                    ViewGroup.LayoutParams params = iconImage.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    iconImage.setLayoutParams(params);
                    iconImage.setImageBitmap(resource);
                    countNavImage(iconImage);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        } else if (isGifPath(action)) {
            preloadGif(iconImage, loadPngUrl, context, true);
        } else {
            Glide.with(iconImage).load(resId).into(iconImage);
        }
    }

    public static boolean isBurstTool(AppTheme item, int index) {
        // Reads the footer tab at index and compares its tool type to the burst enum's name.
        return TextUtils.equals(item.getFootList().get(index).getToolType(), AppTheme.ToolType.burst.name());
    }

    public static boolean isHpbEnabled(AppTheme item) {
        // HPB needs both the open flag equal to 1 and a non-empty URL.
        return item.getIsOpenHpb() == 1 && !TextUtils.isEmpty(item.getHpbUrl());
    }

    public static boolean isThemeBackgroundEnabled() {
        // The global config switch overrides the theme's own status-bar background flag.
        if (AppConfig.isThemeBackgroundDisabled()) {
            return false;
        }
        return AppThemeInstance.getInstance().isStatusBarBackgroundEnabled();
    }

    public static boolean isGifPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Matches "gif" or "GIF" anywhere in the string, not only as the extension.
        return path.contains("gif") || path.contains("GIF");
    }

    public static boolean isApngFile(String path) {
        return ApngDrawable.Companion.isApng(path);
    }

    public static boolean isApngResource(Context context, int resId) {
        return ApngDrawable.Companion.isApng(context.getResources(), resId);
    }

    public static void limitPendingImageWidth() {
        ImageView image = pendingImage;
        if (image != null) {
            limitImageWidth(image);
            // Clearing the reference means each held image is narrowed at most once.
            pendingImage = null;
        }
    }

    public static void limitImageWidth(ImageView iconImage) {
        // Repeats the count check, so a direct caller cannot narrow before all side widths are in.
        if (loadedCount < maxCount) {
            return;
        }
        // The screen width minus twice the wider side keeps the middle centred, minus two 12dp
        // margins. With a 1080px screen, sides of 300 and 250, and 12dp at 36px: 1080-600-72 =
        // 408.
        int titleWidth = ScreenUtils.getScreenWidth() - Math.max(leftWidth, rightWidth) * 2 - SizeUtils.dp2px(12.0F) * 2;
        ViewGroup.LayoutParams params = iconImage.getLayoutParams();
        // Only shrinks; an icon already narrower keeps its width.
        if (titleWidth < params.width) {
            params.width = titleWidth;
            iconImage.setLayoutParams(params);
        }
    }

    public static void reset() {
        // maxCount and pendingImage are left as they are.
        leftWidth = 0;
        rightWidth = 0;
        loadedCount = 0;
    }

    /**
     * Applies the first matching rule in order: night mode, theme background, HPB banner on tab 0,
     * white bar, then the blue or theme colour.
     */
    public static void applyStatusBarBackground(ViewGroup statusBarView, AppTheme item, int index) {
        // The context is read before the null check, so statusBarView must be non-null even when
        // item is null.
        Context context = statusBarView.getContext();
        if (item == null) return;
        if (ThemeHelper.getInstance().isNightMode()) {
            statusBarView.setBackgroundColor(ContextCompat.getColor(context, com.dravator.basic.core.R.color.color_1d1d1e));
            return;
        }

        if (isThemeBackgroundEnabled()) {
            // Burst tabs skip the drawable and keep the view's current background.
            if (!isBurstTool(item, index)) {
                statusBarView.setBackgroundResource(com.dravator.basic.core.R.drawable.status_bar_bg);
            }
            return;
        }

        // When the banner is added, no colour is set under it.
        if (addHpbBanner(statusBarView, item, index)) return;

        // Index 2 is the third tab.
        if (AppThemeInstance.getInstance().isWhiteStatusBar() || (AppConfig.isWhiteStatusBarOnThirdTab() && index == 2)) {
            statusBarView.setBackgroundColor(Color.WHITE);
            return;
        }

        if (AppConfig.isBlueStatusBar()) {
            statusBarView.setBackgroundColor(Color.parseColor("#0279F3"));
        } else {
            statusBarView.setBackgroundColor(AppThemeInstance.getInstance().getThemeColor());
        }
    }

    public static void setMaxCount(int count) {
        maxCount = count;
    }

    public static boolean addHpbBanner(ViewGroup statusBarView, AppTheme item, int index) {
        // Only tab 0 can get the banner.
        boolean enabled = index == 0 && isHpbEnabled(item);
        if (enabled) {
            ImageView banner = new ImageView(statusBarView.getContext());
            if (AppConfig.isHpbFitXy()) {
                banner.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Inserted at child index 0 so existing children draw above it, and sized MATCH_PARENT
            // (-1) in both directions.
            statusBarView.addView(banner, 0, new ViewGroup.LayoutParams(-1, -1));
            Glide.with(statusBarView.getContext()).load(item.getHpbUrl()).into(banner);
        }
        return enabled;
    }
}
