/*
 * Builds the bottom navigation tabs for a MagicIndicator CommonNavigator from the theme's foot
 * list, with no indicator line. Each title view gets a FootNavHolder cached by tab index. The
 * navigator's select and deselect callbacks switch that holder between selected and normal styles,
 * and a tap passes the tab index to OnTabClickListener. When the theme is updated, icons come from
 * files in the theme's nav icon folder; otherwise they come from bundled resources named "nav"
 * plus the icon's base name. GIF and APNG icons are animated. In foot arc mode, the default tab's
 * icon is drawn into the separate highlightImage instead of the tab.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.util.ColorParser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.linecorp.apng.ApngDrawable;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.main.NavImageHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.FootNavHolder;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 底部导航栏标签适配器
 */
public class FootNavAdapter extends CommonNavigatorAdapter {
    /**
     * Maps tab index to its holder. Rebuilding a title view for the same index replaces the entry.
     */
    private HashMap<Integer, FootNavHolder> holderCache;
    private AppTheme footTheme;
    /**
     * Index of the last tapped tab, or -1 until a tap reaches a listener.
     */
    private int selectedIndex = -1;
    /**
     * Tab currently styled as selected. At -1, the first build gives every tab the normal style
     * until onSelected fires.
     */
    private int focusIndex = -1;
    private List<FootListBean> footList;
    private OnTabClickListener clickListener;
    /**
     * Set by setNightMode. When true, normal-styled tabs tint icon and text with the white_p60
     * colour.
     */
    private boolean whiteTint;

    /**
     * Image view outside the tabs that shows the default tab's icon in foot arc mode.
     */
    private ImageView highlightImage;
    /**
     * Holds the number view of the tab at index 1, which setBadge writes to.
     */
    private TextView selectedTitleView;

    /**
     * Overwritten in the constructor by computeDefaultIndex, so the initial 2 applies only until
     * then.
     */
    private int defaultIndex = 2;

    private Context context;

    public FootNavAdapter(AppTheme appTheme, ImageView highlightImage, OnTabClickListener listener) {
        this.footTheme = appTheme;
        this.highlightImage = highlightImage;
        this.footList = appTheme.getFootList();
        this.holderCache = new HashMap<>();
        this.clickListener = listener;
        // The context field is still unset here, because only getTitleView assigns it.
        defaultIndex = computeDefaultIndex();

        // A null list and an empty list both fail construction with the same exception.
        if (footList == null || footList.size() == 0) {
            throw new NullPointerException("FootList is null,check json data...");
        }
    }

    /**
     * 加载APNG图标
     */
    public static void loadApng(ImageView imageView, String filePath, int loopCount) {
        try {
            // If the file can't be decoded as APNG, the image is shown as a still picture from its
            // file URI instead.
            ApngDrawable drawable = ApngDrawable.Companion.decode(filePath, null, null);
            drawable.setLoopCount(loopCount);
            drawable.start();
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            imageView.setImageURI(Uri.fromFile(new File(filePath)));
        }
    }

    /**
     * 加载Gif图标
     */
    public static void loadGif(ImageView imageView, String path, Context context, boolean enableDrawable, int loopCount) {
        // When enableDrawable is true, path is a drawable name resolved to a resource id;
        // otherwise it is a file path. Both listener methods return false, so Glide still puts the
        // result into the view; the loop count is set once the GIF is ready.
        Glide.with(context).asGif().load(enableDrawable ? ColorParser.getResId(context, path) : path).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(loopCount);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Resource version of loadApng. A decode failure falls back to showing the resource as a plain
     * image.
     */
    public static void loadApngResource(Context context, ImageView imageView, int resId, int loopCount) {
        try {
            ApngDrawable drawable = ApngDrawable.Companion.decode(context.getResources(), resId, null, null);
            drawable.setLoopCount(loopCount);
            drawable.start();
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            imageView.setImageResource(resId);
        }
    }

    @Override
    public int getCount() {
        return footList.size();
    }


    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means no indicator is drawn under the tabs.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context ctx, final int index) {
        // Stores the context for the style methods, which need it for colours and the
        // market-channel check.
        context = ctx;
        CommonPagerTitleView titleView = new CommonPagerTitleView(ctx);
        FootNavHolder holder = new FootNavHolder(ctx, index, footTheme);

        // 添加一个缓存
        holderCache.put(index, holder);
        // Only tab 1's number view becomes the badge target.
        if (index == 1) {
            selectedTitleView = holder.numView;
        }
        // Initial style depends on focusIndex, so tabs rebuilt after a selection keep the selected
        // look on the focused tab.
        if (index == focusIndex) {
            applySelectedStyle(index, holder);
        } else {
            applyNormalStyle(index, holder);
        }

        titleView.setContentView(holder.itemView);
        titleView.setClipChildren(false);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                applyNormalStyle(index, holder);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                // This guard skips reloading the icon, and restarting its animation, when
                // focusIndex already equals the selected tab.
                if (focusIndex != index) {
                    focusIndex = index;
                    applySelectedStyle(index, holder);
                }
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored and selectedIndex stays unchanged.
                if (clickListener != null) {
                    selectedIndex = index;
                    clickListener.onTabClick(selectedIndex);
                }
            }
        });
        return titleView;
    }

    private void loadThemeIcon(ImageView view, String iconName) {
        // Icon path is the theme's nav icon folder plus the file name. A GIF loops forever or once
        // depending on the feature flag; an APNG plays once.
        String iconPath = AppThemeInstance.getInstance().getNavIconPath() + File.separator + iconName;
        Uri uri = Uri.fromFile(new File(iconPath));

        if (NavImageHelper.isGifPath(iconPath)) {
            loadGif(view, iconPath, view.getContext(), false, AppFeatureConfig.isTabbarMiddleGifPlayForever() ? GifDrawable.LOOP_FOREVER : 1);
        } else if (NavImageHelper.isApngFile(iconPath)) {
            loadApng(view, iconPath, 1);
        } else {
            view.setImageURI(uri);
        }
    }


    private void loadNavIcon(ImageView view, String iconName) {
        // iconName must contain a dot, or substring gets -1 and throws. Only the text before the
        // first dot is kept: "home_on.png" becomes "home_on", then "navhome_on".
        String imgName = iconName.substring(0, iconName.indexOf("."));
        Context context = view.getContext();
        // 去掉后缀
        String navImgName = "nav" + imgName;
        int resId = ColorParser.getResId(context, navImgName);
        // A resource id of 0 means no drawable by that name, so the fallback lookup is tried.
        if (resId == 0) {
            resId = ColorParser.getFallbackResId(context, navImgName);
        }
        // The GIF check uses the original file name, but loadGif loads the resource by its nav
        // name.
        if (NavImageHelper.isGifPath(iconName)) {
            loadGif(view, navImgName, context, true, AppFeatureConfig.isTabbarMiddleGifPlayForever() ? GifDrawable.LOOP_FOREVER : 1);
        } else if (NavImageHelper.isApngResource(context, resId)) {
            loadApngResource(context, view, resId, 1);
        } else {
            view.setImageResource(resId);
        }
    }

    public FootNavHolder getHolder(int index) {
        // Returns null when index is not below the number of cached holders. With holders 0 to 4
        // cached, index 5 gives null.
        if (holderCache != null && holderCache.size() > index) {
            return holderCache.get(index);
        }
        return null;
    }

    private int computeDefaultIndex() {
        int index = 2;

        // Gives 1 only for tier L0 or mode G builds with the market channel open; every other case
        // keeps 2.
        if ((AppConfig.isTierL0() || AppConfig.isModeG()) && AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            index = 1;
        }

        return index;
    }

    private boolean useTabBackground() {
        // Tier P never uses the tab background; otherwise it appears only in festive mode.
        if (AppConfig.isTierP()) {
            return false;
        } else if (AppThemeInstance.getInstance().isFestiveMode()) {
            return true;
        }
        return false;
    }

    public void setNightMode(boolean isNightMode) {
        this.whiteTint = isNightMode;
        // Asks the navigator to refresh, so rebuilt tabs pick up the new tint in their normal
        // style.
        notifyDataSetChanged();
    }

    public void setBadge(String text) { // 更新角标
        if (selectedTitleView != null) {
            // An empty text or "0" hides the badge; "3" shows it with that text.
            if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, "0")) {
                selectedTitleView.setVisibility(View.VISIBLE);
                selectedTitleView.setText(text);
            } else {
                selectedTitleView.setVisibility(View.GONE);
            }
        }
    }

    public void applySelectedStyle(int index, FootNavHolder holder) {
        // An updated theme loads active icons from theme files, except tab 5 on tier P0, which
        // uses a bundled resource. The arc case sends the default tab's icon to highlightImage
        // unless the market channel is open.
        if (AppThemeInstance.getInstance().isUpdated()) {
            if (footTheme.getFootAcr() == 1 && index == defaultIndex && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                loadThemeIcon(highlightImage, footTheme.getFootList().get(index).getIconActive());
            } else if (AppConfig.isTierP0() && index == 5) {
                loadNavIcon(holder.iconView, footTheme.getFootList().get(index).getIconActive());
            } else {
                loadThemeIcon(holder.iconView, footTheme.getFootList().get(index).getIconActive());
            }
        } else {
            if (footTheme.getFootAcr() == 1 && index == defaultIndex && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                loadNavIcon(highlightImage, footTheme.getFootList().get(index).getIconActive());
            } else {
                loadNavIcon(holder.iconView, footTheme.getFootList().get(index).getIconActive());
            }
        }
        // Selected text takes the theme colour, and the colour filter is cleared so the icon shows
        // untinted.
        holder.nameView.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        if (useTabBackground()) {
            holder.iconView.setBackgroundResource(R.mipmap.ic_foot_nav_bg);
        } else {
            holder.iconView.setBackgroundResource(R.color.transparent);
        }
        holder.iconView.setColorFilter(Color.TRANSPARENT);
        // The selected look comes from colour alone; the text view's selected state is false in
        // both styles.
        holder.nameView.setSelected(false);

        if (AppConfig.isTierT() && holder.tabBackground != null) {
            holder.tabBackground.setBackgroundResource(R.drawable.bg_tab_selected);
        }
    }

    private void applyNormalStyle(int index, FootNavHolder holder) {
        if (AppThemeInstance.getInstance().isUpdated()) {
            // Same branch rules as the selected style, but with the inactive icon.
            if (footTheme.getFootAcr() == 1 && index == defaultIndex && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                loadThemeIcon(highlightImage, footTheme.getFootList().get(index).getIcon());
            } else if (AppConfig.isTierP0() && index == 5) {
                loadNavIcon(holder.iconView, footTheme.getFootList().get(index).getIcon());
            } else {
                loadThemeIcon(holder.iconView, footTheme.getFootList().get(index).getIcon());
            }
        } else {
            if (footTheme.getFootAcr() == 1 && index == defaultIndex && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                loadNavIcon(highlightImage, footTheme.getFootList().get(index).getIcon());
            } else {
                loadNavIcon(holder.iconView, footTheme.getFootList().get(index).getIcon());
            }
        }
        holder.iconView.setBackgroundResource(R.color.transparent);
        // The night-mode tint applies only to normal tabs; selected tabs always clear the filter.
        holder.iconView.setColorFilter(whiteTint ? ContextCompat.getColor(context, R.color.white_p60) : Color.TRANSPARENT);
        holder.nameView.setSelected(false);
        // Day-mode normal text uses the default font colour from the theme's foot nav style.
        holder.nameView.setTextColor(whiteTint ? ContextCompat.getColor(context, R.color.white_p60) : ColorParser.parseColor(footTheme.getStyle().getFootNav().getDefaultFont()));

        // Clears the tier T tab background that the selected style set.
        if (AppConfig.isTierT() && holder.tabBackground != null) {
            holder.tabBackground.setBackground(null);
        }
    }

    /**
     * Receives the index of the tapped tab.
     */
    public interface OnTabClickListener {
        void onTabClick(int pos);
    }
}
