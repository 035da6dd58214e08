/*
 * Builds an app's top navigation bar by inflating a fixed layout and filling its slots from an
 * AppTheme configuration. setData or updateData first runs resetNavLayouts, which hides every
 * RelativeLayout slot and records them in navLayouts, and then runs renderTopNav, which picks one
 * foot-list entry and shows, tags and loads icons into slots for each of its nav items. Slot
 * clicks go through onNavItemClick to the NavClickListener, which receives the NavListBean stored
 * as the view's tag. Icon loads collect ApngDrawables that startApngDrawables and
 * stopApngDrawables drive, and loadHotWords fills the search flipper from a network call. Because
 * renderTopNav indexes navLayouts directly, the reset has to run before each render.
 */
package com.dravator.basic.main.widget;

import app.login.UserManager;
import app.util.ClickUtils;
import app.util.ColorParser;
import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util.ThemeHelper;
import app.config.AppConfig;
import app.config.RxLifecycleUtils;
import app.util2.RouteNavigator;
import app.util2.WeatherIconHelper;
import api.NewsApi;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.linecorp.apng.ApngDrawable;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.NavImageHelper;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Custom title bar view; all three constructors end in init, so the layout is inflated and the
 * views are bound whichever one the framework or caller uses.
 */
public class CustomTitleBar extends ConstraintLayout {

    public ImageView ivNavTop1;
    public RelativeLayout rlyNavTop1;
    public ImageView ivNavTop2;
    public RelativeLayout rlyNavTop2;
    public ImageView ivNavTopMiddle;
    public TextView tvNavTopMiddle;
    public RelativeLayout rlyNavTopMiddle;
    public ImageView ivNavTopRight2;
    public RelativeLayout rlyNavTop5;
    public ImageView ivNavTopRight1;
    public RelativeLayout rlyNavTop4;
    public ConstraintLayout constrainLayout;
    public FrameLayout flCustomContainer;
    public TextView searchNavTopMiddle;
    public ViewFlipper vfHotWords;
    public LinearLayout llyNavTopMiddle;
    public ImageView ivSearchBox;

    public LinearLayout llTabContent;
    public MagicIndicator magicIndicatorContent;
    public RelativeLayout rlyNavTopIndicator;
    public MagicIndicator magicIndicatorNavTopMiddle;

    public ImageView ivAddChannel;

    public TextView tvChannelNavTopMiddle;

    /**
     * Holds the RelativeLayout children of constrainLayout in their child order, rebuilt by
     * resetNavLayouts; renderTopNav addresses slots by index into this list and treats index 2 as
     * the center slot.
     */
    public List<RelativeLayout> navLayouts = new ArrayList<>();

    /**
     * APNG icons found after each icon load; a set, so the same drawable is held once however many
     * times it is seen.
     */
    public Set<ApngDrawable> apngDrawables = new HashSet<>();

    public Context context;
    public View rootView;

    /**
     * Receives slot clicks; while it is null, onNavItemClick ignores every click.
     */
    public NavClickListener navClickListener;

    /**
     * Remembered by setShowFlCustomContainer so that later renders do not make the container
     * visible again after the caller hid it.
     */
    public boolean showContainer = true;

    //缓存的头像url
    public String personalIcon;
    //个人中心icon
    public ImageView ivPersonalAvatar;
    //天气图标
    public ImageView ivWeather;

    /**
     * Integer.MIN_VALUE means the tab bar's original height has not been captured yet;
     * updateTabBar fills it on its first call and reuses it afterwards.
     */
    private int tabBarBaseHeight = Integer.MIN_VALUE;

    public CustomTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Looks up every child view by id in the inflated layout; the indicator container field is
     * bound to the iv_nav_top_indicator id even though it is a RelativeLayout.
     */
    private void bindViews(View view) {
        rootView = view.findViewById(R.id.ll_root);
        ivNavTop1 = view.findViewById(R.id.iv_nav_top_1);
        rlyNavTop1 = view.findViewById(R.id.rly_nav_top_1);
        ivNavTop2 = view.findViewById(R.id.iv_nav_top_2);
        rlyNavTop2 = view.findViewById(R.id.rly_nav_top_2);
        ivNavTopMiddle = view.findViewById(R.id.iv_nav_top_middle);
        tvNavTopMiddle = view.findViewById(R.id.tv_nav_top_middle);
        rlyNavTopMiddle = view.findViewById(R.id.rly_nav_top_middle);
        ivNavTopRight2 = view.findViewById(R.id.iv_nav_top_right_2);
        rlyNavTop5 = view.findViewById(R.id.rly_nav_top_5);
        ivNavTopRight1 = view.findViewById(R.id.iv_nav_top_right_1);
        rlyNavTop4 = view.findViewById(R.id.rly_nav_top_4);
        constrainLayout = view.findViewById(R.id.constrain_layout);
        flCustomContainer = view.findViewById(R.id.flCustomContainer);
        searchNavTopMiddle = view.findViewById(R.id.search_nav_top_middle);
        vfHotWords = view.findViewById(R.id.vf_hot_words);
        ivSearchBox = view.findViewById(R.id.iv_search_box);
        llyNavTopMiddle = view.findViewById(R.id.lly_nav_top_middle);
        magicIndicatorNavTopMiddle = view.findViewById(R.id.magic_indicator_nav_top_middle);
        rlyNavTopIndicator = view.findViewById(R.id.iv_nav_top_indicator);

        llTabContent = view.findViewById(R.id.ll_tab_content);
        magicIndicatorContent = view.findViewById(R.id.magic_indicator_content);

        ivAddChannel = view.findViewById(R.id.iv_add_channel);

        tvChannelNavTopMiddle = view.findViewById(R.id.tv_channel_nav_top_middle);

        // The five slot containers and the add-channel icon all share one handler; loadHotWords
        // may later replace the middle slot's listener, and renderTopNav restores it on each
        // render.
        rlyNavTop1.setOnClickListener(v -> onNavItemClick(v));
        rlyNavTop2.setOnClickListener(v -> onNavItemClick(v));
        rlyNavTopMiddle.setOnClickListener(v -> onNavItemClick(v));
        rlyNavTop4.setOnClickListener(v -> onNavItemClick(v));
        rlyNavTop5.setOnClickListener(v -> onNavItemClick(v));

        ivAddChannel.setOnClickListener(v -> onNavItemClick(v));
    }

    /**
     * Does nothing without a listener, and a fast repeat click on the same view id is dropped.
     */
    private void onNavItemClick(View v) {
        if (navClickListener != null) {
            if (ClickUtils.isFastClickForKey(v.getId())) return;
            Object tag = v.getTag();
            NavListBean navListBean;
            // An untagged view still produces a non-null bean, so the listener never receives
            // null.
            if (tag == null) {
                navListBean = new NavListBean();
            } else {
                navListBean = (NavListBean) tag;
            }
            // When the add-channel icon carries a tagged bean, that same object's tool type is
            // overwritten, not a copy.
            if (v.getId() == R.id.iv_add_channel) {
                navListBean.setToolType("addChannel");
            }
            navClickListener.onNavClick(v, navListBean);
        }
    }

    /**
     * Leaves navLayouts untouched if the container was not bound.
     */
    private void resetNavLayouts() {
        if (constrainLayout == null) {
            return;
        }
        navLayouts.clear();
        for (int i = 0; i < constrainLayout.getChildCount(); i++) {
            View childAt = constrainLayout.getChildAt(i);
            // Only RelativeLayout children count as slots, so other view types do not shift the
            // indices renderTopNav relies on.
            if (childAt instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) childAt;
                // Hides each slot and each of its children, so a render shows only what the
                // current configuration asks for.
                relativeLayout.setVisibility(GONE);
                for (int j = 0; j < relativeLayout.getChildCount(); j++) {
                    relativeLayout.getChildAt(j).setVisibility(GONE);
                }
                navLayouts.add((RelativeLayout) childAt);
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as the parent attaches the layout as its child, and the
        // returned root is this view.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_nav_top, this);
        bindViews(root);

        // Starts with a 49dp bar plus the status-bar inset until a render changes it.
        setTopHeight(49);
    }

    /**
     * 黑白天适配
     */
    private void setImgColorFilter(ImageView imageView) {
        // Tints white only in dark theme when neither the themed-nav nor the padded-tab-bar flag
        // is set; in any other case the image keeps whatever filter it already had.
        if (AppThemeInstance.getInstance().isDarkTheme()
                && !AppConfig.usesThemeColoredNav()
                && !AppConfig.usesPaddedTabBar()) {
            imageView.setColorFilter(Color.WHITE);
        }
    }

    /**
     * 设置只有个居中的导航图标时的布局
     */
    private void setLayoutInCenter(int id) {
        // Copies the current constraints, sets the given child's width to 0 (match constraints)
        // capped at 260dp, and applies the result back to the same layout.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constrainLayout);
        constraintSet.constrainWidth(id, 0);
        constraintSet.constrainMaxWidth(id, DisplayUtils.dpToPx(260));
        constraintSet.applyTo(constrainLayout);
    }

    /**
     * 渲染顶部导航
     */
    public final void renderTopNav(AppTheme appTheme, int position) {
        // Position indexes the theme's foot list, so it must lie within that list's range.
        FootListBean footListBean = appTheme.getFootList().get(position);
        // Resets the height to 49dp and restores the middle slot's click handler before branching,
        // undoing any earlier zero height or hot-word listener.
        setTopHeight(49);
        rlyNavTopMiddle.setOnClickListener(v -> onNavItemClick(v));
        // External-link tabs get no bar: only the status-bar inset remains and the background
        // container is hidden.
        if (TextUtils.equals(footListBean.getToolType(), AppTheme.ToolType.outlink.name())) {
            setTopHeight(0);
            flCustomContainer.setVisibility(GONE);
        } else if (TextUtils.equals(footListBean.getToolType(), AppTheme.ToolType.qmp.name())) {
            setTopHeight(0);
            flCustomContainer.setBackgroundResource(R.color.trans);
            if (showContainer) {
                flCustomContainer.setVisibility(VISIBLE);
            }
        } else if (footListBean.getTopNav() == null) {
            flCustomContainer.setVisibility(GONE);
        } else {
            List<NavListBean> navList = footListBean.getTopNav().getNavList();
            if (navList != null && !navList.isEmpty()) {

                // Returns before any slot is filled, so NavImageHelper.setMaxCount is not called
                // for this tab type.
                if (TextUtils.equals(footListBean.getToolType(), AppTheme.ToolType.serve.name())) {
                    flCustomContainer.setVisibility(GONE);
                    return;
                }

                if (showContainer) {
                    flCustomContainer.setVisibility(VISIBLE);
                }
                // Counts every nav item with a non-empty tool type except logos, including items
                // later skipped for having no icon.
                int layoutCount = 0;//默认layout下有几个，不计算icon是logo的
                ImageView lastImageView = null;
                // layoutPosition is the next navLayouts index to fill; a middle-type item moves it
                // to 3. For example, with personal, navCenter and scan, personal fills slot 0,
                // navCenter takes the middle, and scan fills slot 3.
                for (int i = 0, layoutPosition = 0; i < navList.size(); i++) {

                    NavListBean navListBean = navList.get(i);
                    String toolType = navListBean.getToolType();
                    // Items without a tool type are skipped and are not counted in layoutCount.
                    if (TextUtils.isEmpty(toolType)) continue;

                    if (!TextUtils.equals(toolType, AppTheme.ToolType.logo.name())) {
                        layoutCount++;
                    }

                    // A centered title shows tabs for three cases: wemedia type 1, rft type 5, or
                    // bbs with tabs enabled. Otherwise it shows the name as text when there is no
                    // icon, or the icon when there is one.
                    if (TextUtils.equals(toolType, AppTheme.ToolType.navCenter.name())) {// 自定义title
                        if (TextUtils.equals(footListBean.getToolType(), AppTheme.ToolType.wemedia.name())
                                && footListBean.getWemediaType() == 1) {
                            rlyNavTopMiddle.setVisibility(VISIBLE);
                            rlyNavTopIndicator.setVisibility(VISIBLE);
                            magicIndicatorNavTopMiddle.setVisibility(VISIBLE);
                        } else if (TextUtils.equals(footListBean.getToolType(), AppTheme.ToolType.rft.name())
                                && footListBean.getWemediaType() == 5) {
                            rlyNavTopMiddle.setVisibility(VISIBLE);
                            rlyNavTopIndicator.setVisibility(VISIBLE);
                            magicIndicatorNavTopMiddle.setVisibility(VISIBLE);
                        } else if (TextUtils.equals(footListBean.getToolType(), AppTheme.ToolType.bbs.name())
                                && AppConfig.usesBbsTabs()) {
                            rlyNavTopMiddle.setVisibility(VISIBLE);
                            rlyNavTopIndicator.setVisibility(VISIBLE);
                            magicIndicatorNavTopMiddle.setVisibility(VISIBLE);
                        } else if (TextUtils.isEmpty(navListBean.getIcon())) {
                            rlyNavTopMiddle.setVisibility(VISIBLE);
                            tvNavTopMiddle.setVisibility(VISIBLE);
                            tvNavTopMiddle.setText(navListBean.getName());
                            // White text in dark theme, in white-title style, or when not in card
                            // style; only card style in a light, non-white-title theme uses the
                            // theme color.
                            if (AppThemeInstance.getInstance().isDarkTheme()
                                    || AppThemeInstance.getInstance().isWhiteTitleStyle()
                                    || !AppThemeInstance.getInstance().isCardStyle()) {
                                tvNavTopMiddle.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                tvNavTopMiddle.setTextColor(AppThemeInstance.getInstance().getThemeColor());
                            }
                        } else {
                            rlyNavTopMiddle.setVisibility(VISIBLE);
                            ivNavTopMiddle.setVisibility(VISIBLE);
                            // Loaded as a logo with width limiting, and remembered so its width is
                            // limited again once all items are placed.
                            loadIconWithFilter(ivNavTopMiddle, navListBean.getIcon(), true, true);
                            lastImageView = ivNavTopMiddle;
                        }

                        //单独标题居中
                        setLayoutInCenter(R.id.rly_nav_top_middle);

                        // The tag is what onNavItemClick passes to the listener for the middle
                        // slot.
                        rlyNavTopMiddle.setTag(navListBean);
                        layoutPosition = 3;

                    } else if (TextUtils.equals(toolType, AppTheme.ToolType.wemedia.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.politic.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.video.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.topic.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.scene.name())) {
                        // These tool types turn the middle slot into a tab indicator area instead
                        // of a title.
                        rlyNavTopMiddle.setVisibility(VISIBLE);
                        rlyNavTopMiddle.setTag(navListBean);

                        rlyNavTopIndicator.setVisibility(VISIBLE);
                        magicIndicatorNavTopMiddle.setVisibility(VISIBLE);
                        layoutPosition = 3;

                        // 融媒体
                    } else if (TextUtils.equals(toolType, AppTheme.ToolType.search.name())) {
                        // A search item that is the only nav item always becomes the full-width
                        // middle search box, whatever its layout value.
                        if (navList.size() == 1) {

                            rlyNavTopMiddle.setVisibility(VISIBLE);
                            rlyNavTopMiddle.setTag(navListBean);
                            llyNavTopMiddle.setVisibility(VISIBLE);
                            // The configured search font color is used only in the card-style
                            // branch.
                            int defaultTextColor = ColorParser.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav().getSearchFontColor());

                            Drawable background;
                            int textColor;
                            if (AppThemeInstance.getInstance().isDarkTheme()) {
                                background = ColorParser.getDrawable(context, R.drawable.shape_nav_top_search_bg_white10);
                                textColor = Color.WHITE;
                            } else if (AppThemeInstance.getInstance().isCardStyle() && !AppConfig.usesPlainSearchBox()) {
                                background = ColorParser.getDrawable(context, R.drawable.shape_nav_top_search_bg_card);
                                textColor = defaultTextColor;
                            } else {
                                // Only this fallback branch switches the magnifier to the white
                                // icon.
                                background = ColorParser.getDrawable(context, R.drawable.shape_nav_top_search_bg_white30);
                                textColor = Color.WHITE;
                                ivSearchBox.setImageResource(R.mipmap.main_icon_search_white);
                            }
                            searchNavTopMiddle.setTextColor(textColor);
                            llyNavTopMiddle.setBackground(background);
                            setImgColorFilter(ivSearchBox);
                            // A configured icon replaces the default magnifier after the tinting
                            // above.
                            if (!TextUtils.isEmpty(navListBean.getIcon())) {
                                loadIcon(ivSearchBox, navListBean.getIcon());
                            }
                            // Hot words load only when at least one of the three hot-word flags is
                            // on.
                            if (shouldShowSearchFlipper()) {
                                loadHotWords();
                            }
                        } else {
                            // Layout 0 places the search item as an icon in the next slot; if that
                            // is the center slot (index 2), it moves to index 3. For example, with
                            // personal, scan and search, the search icon lands at 3.
                            if (navListBean.getLayout() == 0) {
                                //搜索图标放在默认layout中，跳过中间位置
                                if (layoutPosition == 2) {
                                    layoutPosition = 3;
                                }
                                // An empty icon skips the item without using the slot, but the
                                // move past the center has already happened.
                                if (TextUtils.isEmpty(navListBean.getIcon())) continue;
                                navLayouts.get(layoutPosition).setVisibility(VISIBLE);
                                navLayouts.get(layoutPosition).setTag(navListBean);
                                for (int j = 0; j < navLayouts.get(layoutPosition).getChildCount(); j++) {
                                    View view = navLayouts.get(layoutPosition).getChildAt(j);
                                    if (view instanceof ImageView) {
                                        view.setVisibility(VISIBLE);
                                        ImageView imageView = (ImageView) view;
                                        // The tints are applied in order, so each later one
                                        // overrides the earlier: gray mode, then white in dark
                                        // theme, then setImgColorFilter.
                                        if (ThemeHelper.getInstance().isGrayMode()) {
                                            imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_d8));
                                        }
                                        if (AppThemeInstance.getInstance().isDarkTheme()) {
                                            imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                                        }
                                        setImgColorFilter(imageView);
                                        // Only the first ImageView child of the slot receives the
                                        // icon.
                                        loadIconNoFilter(imageView, navListBean.getIcon(), true);
                                        break;
                                    }
                                }
                                // Advances past the filled slot and skips the shared reset to 3
                                // below.
                                layoutPosition++;
                                continue;
                            }
                            rlyNavTopMiddle.setVisibility(VISIBLE);
                            rlyNavTopMiddle.setTag(navListBean);
                            llyNavTopMiddle.setVisibility(VISIBLE);
                            Drawable background;
                            int textColor;
                            int defaultTextColor = ColorParser.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav().getSearchFontColor());
                            if (AppThemeInstance.getInstance().isDarkTheme()) {
                                background = ColorParser.getDrawable(context, R.drawable.shape_nav_top_search_bg_white10);
                                textColor = Color.WHITE;
                            } else if (AppThemeInstance.getInstance().isCardStyle() && !AppConfig.usesPlainSearchBox()) {
                                background = ColorParser.getDrawable(context, R.drawable.shape_nav_top_search_bg_card);
                                textColor = defaultTextColor;
                            } else {
                                // Under the translucent-search flag, the light-theme box uses the
                                // 10% white background instead of the 30% one.
                                if (AppConfig.usesTranslucentSearchBox()) {
                                    textColor = Color.WHITE;
                                    background = ColorParser.getDrawable(context, R.drawable.shape_nav_top_search_bg_white10);
                                    ivSearchBox.setImageResource(R.mipmap.main_icon_search_white);
                                } else {
                                    background = ColorParser.getDrawable(context, R.drawable.shape_nav_top_search_bg_white30);
                                    textColor = Color.WHITE;
                                    ivSearchBox.setImageResource(R.mipmap.main_icon_search_white);
                                }
                            }
                            llyNavTopMiddle.setBackground(background);
                            searchNavTopMiddle.setTextColor(textColor);
                            setImgColorFilter(ivSearchBox);
                            if (!TextUtils.isEmpty(navListBean.getIcon())) {
                                loadIcon(ivSearchBox, navListBean.getIcon());
                            }
                            if (shouldShowSearchFlipper()) {
                                loadHotWords();
                            }
                        }
                        // Any item after a search box goes to slots 3 and onward.
                        layoutPosition = 3;

                    } else if (TextUtils.equals(toolType, AppTheme.ToolType.channel.name())) {
                        // Of the three channel kinds, only pull tags the middle slot, so only pull
                        // clicks pass this item to the listener. Level shows the indicator, and
                        // title shows text or an icon centered.
                        rlyNavTopMiddle.setVisibility(VISIBLE);
                        if (TextUtils.equals(navListBean.getChannelType(), NavListBean.ChannelType.pull.name())) {
                            tvChannelNavTopMiddle.setVisibility(VISIBLE);
                            rlyNavTopMiddle.setTag(navListBean);
                        } else if (TextUtils.equals(navListBean.getChannelType(), NavListBean.ChannelType.level.name())) {
                            rlyNavTopIndicator.setVisibility(VISIBLE);
                            magicIndicatorNavTopMiddle.setVisibility(VISIBLE);
                        } else if (TextUtils.equals(navListBean.getChannelType(), NavListBean.ChannelType.title.name())) {
                            if (TextUtils.isEmpty(navListBean.getIcon())) {
                                tvNavTopMiddle.setVisibility(VISIBLE);
                                tvNavTopMiddle.setText(navListBean.getName());

                                if (AppThemeInstance.getInstance().isDarkTheme()
                                        || AppThemeInstance.getInstance().isWhiteTitleStyle()
                                        || !AppThemeInstance.getInstance().isCardStyle()) {
                                    tvNavTopMiddle.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    tvNavTopMiddle.setTextColor(AppThemeInstance.getInstance().getThemeColor());
                                }
                            } else {
                                ivNavTopMiddle.setVisibility(VISIBLE);
                                setImgColorFilter(ivNavTopMiddle);
                                loadIcon(ivNavTopMiddle, navListBean.getIcon());
                            }

                            //单独标题居中
                            setLayoutInCenter(R.id.rly_nav_top_middle);
                        }
                        layoutPosition = 3;
                    } else if (TextUtils.equals(toolType, AppTheme.ToolType.logo.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.navImage.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.personal.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.epaper.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.burst.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.scan.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.outlink.name())
                            || TextUtils.equals(toolType, AppTheme.ToolType.weather.name())
                    ) {
                        // An icon is required for these slot types; non-logo items with no icon
                        // were still counted in layoutCount.
                        if (TextUtils.isEmpty(navListBean.getIcon())) continue;

                        // Layout 1 forces the item into the center slot (index 2) and marks
                        // ivNavTopMiddle for the final width limit; the increment below then moves
                        // the next item to 3.
                        if (navListBean.getLayout() == 1) {
                            setLayoutInCenter(navLayouts.get(2).getId());//获取真实的center的id
                            lastImageView = ivNavTopMiddle;
                            layoutPosition = 2;
                        }

                        if (TextUtils.equals(navListBean.getToolType(), AppTheme.ToolType.logo.name())) {
                            // A logo is clickable only when its isClick value is nonzero.
                            navLayouts.get(layoutPosition).setClickable(navListBean.getIsClick() == 0 ? false : true);
                        }

                        //部分终端隐藏外链
                        if (AppConfig.usesTranslucentSearchBox()) {
                            if (AppThemeInstance.getInstance().isOutlinkHidden(context)
                                    && TextUtils.equals(toolType, AppTheme.ToolType.outlink.name())) {
                                navLayouts.get(layoutPosition).setVisibility(GONE);
                            } else {
                                navLayouts.get(layoutPosition).setVisibility(VISIBLE);
                            }
                        } else {
                            navLayouts.get(layoutPosition).setVisibility(VISIBLE);
                        }
                        navLayouts.get(layoutPosition).setTag(navListBean);

                        for (int j = 0; j < navLayouts.get(layoutPosition).getChildCount(); j++) {
                            View view = navLayouts.get(layoutPosition).getChildAt(j);
                            if (view instanceof ImageView) {
                                view.setVisibility(VISIBLE);
                                // The personal item keeps its view and icon URL in fields so
                                // refreshPersonalAvatar can redraw it later, for example after a
                                // login change, without a new render.
                                if (TextUtils.equals(navListBean.getToolType(), AppTheme.ToolType.personal.name())) {
                                    //个人中心icon
                                    ivPersonalAvatar = (ImageView) view;
                                    //保存url，统一刷新
                                    personalIcon = navListBean.getIcon();
                                    //加载头像
                                    refreshPersonalAvatar();
                                    NavImageHelper.countNavImage(ivPersonalAvatar);
                                    break;
                                }
                                if (TextUtils.equals(navListBean.getToolType(), AppTheme.ToolType.weather.name())) {
                                    //天气icon
                                    setWeatherIcon((ImageView) view, navListBean);
                                    break;
                                }
                                // Logo icons skip the white tint and are loaded with the logo flag
                                // set.
                                boolean isLogoIcon = TextUtils.equals(toolType, AppTheme.ToolType.logo.name());
                                if (!isLogoIcon) {
                                    setImgColorFilter((ImageView) view);
                                }
                                loadIconWithFilter((ImageView) view, navListBean.getIcon(), true, isLogoIcon);//logo的icon单独处理
                                break;
                            }
                        }
                        layoutPosition++;
                    }
                }

                // Runs after all items are placed, so the helper sees the final item count and
                // width-limits the last middle image once.
                NavImageHelper.setMaxCount(layoutCount);
                if (lastImageView != null) {
                    NavImageHelper.limitImageWidth(lastImageView);
                }
            } else {
                // With an empty nav list, bbs shows tabs or its tab name as the title, burst shows
                // a fixed title, and every other tab hides the container.
                if (TextUtils.equals(footListBean.getToolType(), AppTheme.ToolType.bbs.name())) {
                    if (AppConfig.usesBbsTabs()) {
                        rlyNavTopMiddle.setVisibility(VISIBLE);
                        rlyNavTopIndicator.setVisibility(VISIBLE);
                        magicIndicatorNavTopMiddle.setVisibility(VISIBLE);
                    } else {
                        showTitleText(appTheme, footListBean.getName());
                    }
                } else if (TextUtils.equals(footListBean.getToolType(), AppTheme.ToolType.burst.name())) {
                    showTitleText(appTheme, "我的报料");
                } else {
                    flCustomContainer.setVisibility(GONE);
                }
            }
        }
    }


    /**
     * Plain load with no width limit and not as a logo.
     */
    public final void loadIcon(ImageView imageView, String url) {
        loadIconNoFilter(imageView, url, false);
    }

    public final void loadIconNoFilter(ImageView imageView, String url, boolean limitWidth) {
        loadIconWithFilter(imageView, url, limitWidth, false);
    }

    /**
     * Picks the themed or plain nav-image loader; a drawable is recorded as APNG only if it is
     * already on the view when the loader returns.
     */
    public final void loadIconWithFilter(ImageView imageView, String url, boolean limitWidth, boolean logo) {
        if (AppThemeInstance.getInstance().useThemedNavImages()) {
            NavImageHelper.loadThemeImage(imageView, url, limitWidth, logo);
        } else {
            NavImageHelper.loadNavImage(imageView, url, limitWidth, logo);
        }
        if (imageView.getDrawable() != null) {
            if (imageView.getDrawable() instanceof ApngDrawable) {
                if (!apngDrawables.contains(imageView.getDrawable())) {
                    apngDrawables.add((ApngDrawable) imageView.getDrawable());
                }
            }
        }
    }

    /**
     * 刷新头像
     */
    public void refreshPersonalAvatar() {
        // Does nothing until a personal item has been rendered.
        if (ivPersonalAvatar == null) return;
        //清除掉显示的图片缓存
        Glide.with(context).clear(ivPersonalAvatar);

        String headimg = null;
        if (UserManager.getInstance().isLoggedIn()) {
            headimg = UserManager.getInstance().getUserInfo().getHeadimg();
        }

        int w = DisplayUtils.dpToPx(30);
        if (UserManager.getInstance().isLoggedIn()) {

            // A logged-in user gets a 30dp square avatar with no tint, 1dp padding and a circular
            // white outline, showing a placeholder until their head image loads.
            ivPersonalAvatar.setColorFilter(0);

            ViewGroup.LayoutParams layoutParams = ivPersonalAvatar.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = w;
            ivPersonalAvatar.setLayoutParams(layoutParams);
            int p = DisplayUtils.dpToPx(1);
            ivPersonalAvatar.setPadding(p, p, p, p);
            ivPersonalAvatar.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_line_white));
            ivPersonalAvatar.setImageDrawable(ContextCompat.getDrawable(ivPersonalAvatar.getContext(), R.drawable.ic_circle_replace));

            if (!TextUtils.isEmpty(headimg)) {
                ImageLoader.loadImage(3, context, ivPersonalAvatar, headimg, R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
            } else {
                ivPersonalAvatar.setImageDrawable(ContextCompat.getDrawable(ivPersonalAvatar.getContext(), R.drawable.ic_circle_replace));
            }
        } else {
            // The logged-out state restores the configured icon at 30dp height and natural width;
            // the cast relies on the avatar sitting inside a RelativeLayout slot, which all slots
            // are.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPersonalAvatar.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = w;
            ivPersonalAvatar.setLayoutParams(layoutParams);
            ivPersonalAvatar.setPadding(0, 0, 0, 0);
            ivPersonalAvatar.setBackground(null);
            loadIcon(ivPersonalAvatar, personalIcon);
            if (AppThemeInstance.getInstance().isDarkTheme()) {
                ivPersonalAvatar.setColorFilter(Color.WHITE);
            }
        }
    }

    /**
     * 顶部导航中加载天气图标
     */
    public final void setWeatherIcon(ImageView view, NavListBean navListBean) {
        // Keeps the view in ivWeather. White tint is applied when any of four config flags is set
        // or the theme is dark; the forecast flag then selects which weather loader fills it.
        ivWeather = view;

        //部分终端的天气icon使用白色
        if (AppConfig.usesWhiteWeatherIcon()
                || AppConfig.usesLightWeatherIcon()
                || AppConfig.usesMonoWeatherIcon()
                || AppConfig.usesPlainWeatherIcon()
                || AppThemeInstance.getInstance().isDarkTheme()) {
            view.setColorFilter(Color.WHITE);
        }
        if (AppConfig.usesForecastWeatherIcon()) {
            WeatherIconHelper.loadForecastIcon(view);
        } else {
            WeatherIconHelper.loadWeatherIntoNav(view, navListBean);
        }
    }

    /**
     * Makes the bar and the middle title visible even when they were hidden by a reset.
     */
    public final void showTitleText(AppTheme appTheme, String title) {
        constrainLayout.setVisibility(VISIBLE);

        rlyNavTopMiddle.setVisibility(VISIBLE);
        tvNavTopMiddle.setVisibility(VISIBLE);
        tvNavTopMiddle.setText(title);
        // Color priority: card style in a light, non-white-title theme uses the theme color;
        // otherwise the themed-nav flag uses the theme color; otherwise the text is white.
        if (!AppThemeInstance.getInstance().isDarkTheme()
                && !AppThemeInstance.getInstance().isWhiteTitleStyle()
                && AppThemeInstance.getInstance().isCardStyle()) {
            tvNavTopMiddle.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        } else if (AppConfig.usesThemeColoredNav()) {
            tvNavTopMiddle.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        } else {
            tvNavTopMiddle.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 是否显示热门搜索词轮播
     */
    public final boolean shouldShowSearchFlipper() {
        // True when any one of the three hot-word flags is on.
        return AppConfig.showsHotWords()
                || AppConfig.showsTrendingWords()
                || AppConfig.showsPopularWords();
    }

    /**
     * 判断是否暗黑主题UI的属性
     */
    public final boolean isDarkSearchStyle() {
        // The ignore flag forces the light style even in dark theme.
        if (AppConfig.ignoresDarkTabStyle()) return false;
        return AppThemeInstance.getInstance().isDarkTheme();
    }


    /**
     * 停止播放apng动画
     */
    public void stopApngDrawables() {
        // Pauses every APNG icon collected by earlier loads.
        if (!apngDrawables.isEmpty()) {
            for (ApngDrawable apngDrawable : apngDrawables) {
                apngDrawable.stop();
            }
        }
    }

    /**
     * 开始播放apng动画
     */
    public void startApngDrawables() {
        // Resumes every APNG icon collected by earlier loads.
        if (!apngDrawables.isEmpty()) {
            for (ApngDrawable apngDrawable : apngDrawables) {
                apngDrawable.start();
            }
        }
    }

    public final void loadHotWords() {
        // Requests hot words on the IO scheduler and handles the result on the main thread, bound
        // to the context's lifecycle.
        RetrofitManager.getInstance().create(NewsApi.class)
                .getHotWords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new Observer<List<String>>() {

                    @Override
                    public void onNext(List<String> list) {
                        // Clears earlier words first, so repeated loads do not stack entries.
                        vfHotWords.removeAllViews();
                        if (list != null && list.size() > 0) {
                            vfHotWords.setVisibility(VISIBLE);
                            searchNavTopMiddle.setVisibility(GONE);
                            // With one word the flipper stays still; with two or more it rotates.
                            if (list.size() == 1) {
                                vfHotWords.stopFlipping();
                            } else {
                                vfHotWords.startFlipping();
                            }
                            // While words are shown, tapping the middle slot opens the search page
                            // for the first foot-list entry, prefilled with the word currently on
                            // screen, instead of calling the nav listener.
                            rlyNavTopMiddle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    RouteNavigator.openSearchPage(AppThemeInstance.getInstance().getAppTheme().getFootList().get(0), 0, true,
                                            ((TextView) vfHotWords.getCurrentView()).getText().toString());
                                }
                            });
                            // Every child added is a TextView, which the click handler's cast of
                            // the current view relies on.
                            for (int i = 0; i < list.size(); i++) {
                                TextView textView = new TextView(context);
                                textView.setText(list.get(i));
                                textView.setTextSize(14);
                                textView.setTextColor(ContextCompat.getColor(context, R.color.color_hint));
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setSingleLine(true);
                                vfHotWords.addView(textView);
                            }
                        } else {
                            // A null or empty list restores the static search hint.
                            vfHotWords.setVisibility(View.GONE);
                            searchNavTopMiddle.setVisibility(VISIBLE);
                        }
                    }

                    // Errors are ignored, so a failed request leaves the box as it was before.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the tab bar; the add-channel icon appears only when index 0 is selected, and the
     * wide-icon flag makes it 60dp wide.
     */
    public void updateTabBar(int currentSelect) {
        llTabContent.setVisibility(VISIBLE);

        //仅首页显示栏目管理图标
        ivAddChannel.setVisibility(currentSelect == 0 ? VISIBLE : GONE);
        if (AppConfig.usesWideAddChannelIcon()) {
            ViewGroup.LayoutParams layoutParams = ivAddChannel.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(60);
            ivAddChannel.setLayoutParams(layoutParams);
        }

        // These height increments add to the tab bar's original height, so calling updateTabBar
        // repeatedly gives the same height each time.
        if (tabBarBaseHeight == Integer.MIN_VALUE) {
            tabBarBaseHeight = llTabContent.getLayoutParams().height;
        }
        llTabContent.getLayoutParams().height = tabBarBaseHeight;
        // The padded flag adds 4dp of height and 6dp of left padding, and the tall flag adds
        // another 4dp, so with both the bar is its base height plus 8dp.
        if (AppConfig.usesPaddedTabBar()) {
            ViewGroup.LayoutParams layoutParams = llTabContent.getLayoutParams();
            layoutParams.height = layoutParams.height + SizeUtils.dp2px(4);
            llTabContent.setLayoutParams(layoutParams);
            llTabContent.setPadding(SizeUtils.dp2px(6), 0, 0, 0);
        }

        if (AppConfig.usesTallTabBar()) {
            ViewGroup.LayoutParams layoutParams = llTabContent.getLayoutParams();
            layoutParams.height = layoutParams.height + SizeUtils.dp2px(4);
            llTabContent.setLayoutParams(layoutParams);
        }

        // In dark search style the bar uses a drawable background and a white add-channel icon.
        if (isDarkSearchStyle()) {
            llTabContent.setBackgroundResource(R.drawable.home_magic_bg);
            ivAddChannel.setColorFilter(Color.WHITE);
        } else {
            int backgroundColor = AppThemeInstance.getInstance().getTabBarColor();
            if (currentSelect == 0) {
                // On index 0, the configured tab color is applied only when it is neither 0
                // (transparent) nor -1 (opaque white as an ARGB int); otherwise the previous
                // background stays.
                if (backgroundColor != 0 && backgroundColor != -1) {
                    llTabContent.setBackgroundColor(backgroundColor);
                    ivAddChannel.setColorFilter(Color.WHITE);
                }
            } else {
                // Any other index gets a fixed background resource.
                llTabContent.setBackgroundResource(R.color.color_bg_ff_1d1d1e);
            }
        }
    }

    /**
     * Full setup: resets the slots and the image helper, sets the status-bar background, renders,
     * then forces white pull-channel text in dark or white-title themes.
     */
    public void setData(AppTheme appTheme, int currentSelect, NavClickListener listener) {
        //初始化
        resetNavLayouts();
        this.navClickListener = listener;

        // 数据初始化
        NavImageHelper.reset();
        NavImageHelper.applyStatusBarBackground(flCustomContainer, appTheme, currentSelect);

        //渲染
        renderTopNav(appTheme, currentSelect);

        if (AppThemeInstance.getInstance().isDarkTheme() || AppThemeInstance.getInstance().isWhiteTitleStyle()) {
            tvChannelNavTopMiddle.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Same as setData, except it does not set the status-bar background or recolor the channel
     * text.
     */
    public void updateData(AppTheme appTheme, int currentSelect, NavClickListener listener) {
        //初始化
        resetNavLayouts();
        this.navClickListener = listener;

        // 数据初始化
        NavImageHelper.reset();

        //渲染
        renderTopNav(appTheme, currentSelect);
    }

    /**
     * 获取constrainLayout
     */
    public ConstraintLayout getConstrainLayout() {
        return constrainLayout;
    }

    /**
     * 内容容器上的MagicIndicator
     */
    public MagicIndicator getMagicIndicatorContent() {
        return magicIndicatorContent;
    }

    /**
     * 顶部导航的文字区域的MagicIndicator
     */
    public MagicIndicator getMagicIndicatorNavTopMiddle() {
        return magicIndicatorNavTopMiddle;
    }

    /**
     * 顶部导航的文字区域
     */
    public TextView getPullChannelTV() {
        // Returns the pull-channel text only while it is visible, which in renderTopNav happens
        // only for a pull channel item; otherwise it returns null.
        if (tvChannelNavTopMiddle != null && tvChannelNavTopMiddle.getVisibility() == VISIBLE) {
            return tvChannelNavTopMiddle;
        }
        return null;
    }

    /**
     * 顶部导航的文字区域
     */
    public TextView getTvNavTopMiddle() {
        return tvNavTopMiddle;
    }

    /**
     * 是否显示顶部导航
     */
    public void setShowFlCustomContainer(boolean show) {
        // Stored so that renders respect the choice, and applied to the container right away.
        showContainer = show;
        flCustomContainer.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Sets the bar to the given dp height plus the status-bar inset; at density 3, 49dp with a
     * 72px inset gives 147 + 72 = 219px, and 0 leaves just the inset.
     */
    public void setTopHeight(int height) {
        //适配沉浸式状态栏，占位
        int statusBarHeight = DisplayUtils.getStatusBarHeight(context);
        ViewGroup.LayoutParams layoutParams = constrainLayout.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(height) + statusBarHeight;
        constrainLayout.setLayoutParams(layoutParams);

        int defPadding = DisplayUtils.dpToPx(6);
        // Top padding equal to the inset keeps the slots below the status bar, with 6dp on each
        // side.
        constrainLayout.setPadding(defPadding, statusBarHeight, defPadding, 0);

        //背景图
        ViewGroup.LayoutParams layoutParams1 = flCustomContainer.getLayoutParams();
        // The background container matches the bar's height, inset included.
        layoutParams1.height = layoutParams.height;
        flCustomContainer.setLayoutParams(layoutParams1);
    }

    /**
     * Callback for slot clicks; it receives the clicked view and its tagged or newly created bean.
     */
    public interface NavClickListener {
        void onNavClick(View view, NavListBean navListBean);
    }
}
