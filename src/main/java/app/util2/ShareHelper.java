/*
 * Builds and shows bottom-sheet share panels, then turns a tapped entry into an Umeng ShareAction
 * for a social platform or into a local action: copy link, report, day/night toggle, poster, save
 * image, delete or collect. One shared instance holds the panel state. A loader (loadShareOptions,
 * loadCustomShareOptions or a poster sheet) fills shareMedias and shareItems, setupShareRecycler
 * binds shareItems and routes clicks by position, and each show method replaces the stored dialog.
 * Every share launched here reports through shareResultListener, which forwards to an optional
 * external listener and records analytics; count, integral and page-stat events are posted
 * alongside each launch.
 */
package app.util2;

import app.util.AnalyticsReporter;
import app.util.AppContextHolder;
import app.util.AppKeys;
import app.util.ColorParser;
import app.util.DeviceUtils2;
import app.util.DisplayUtils;
import app.util.ImageUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util.ToastUtils2;
import app.util.UiStyleManager;
import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.login.UserManager;
import app.analytics.AnalyticsManager;
import app.news.adapter.PosterShareAdapter;
import app.news.adapter.PosterShareAdapter2;
import app.news.adapter.SharePosterAdapter;
import app.news.adapter.SharePosterAdapter2;
import app.news.adapter.SharePosterAdapter3;
import app.news.adapter.SharePosterHzAdapter;
import app.news.adapter.ShareAdapter;
import web.jsbridge.JsBridge3;
import org.greenrobot.eventbus.EventBus;
import event.ShareResultEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.stats.StatsReporter;
import app.model.AnalyticsItem;
import tracking.ShareTracker;
import nightmode.NightModeUtils;
import nightmode.NightModeController;
import app.alert.AlertDialogBuilder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.dravator.basic.common.widget.RangeBar;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.indicator.CircleNavigator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.ChangeTextSizeEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * All state lives in plain public fields that the show and click methods read and write, so
 * opening a new panel overwrites the previous panel's shareItems, recyclerView and dialog, and
 * some panels also overwrite shareInfo.
 */
public class ShareHelper {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile ShareHelper instance;
    // 所支持的分享平台, 顺序和ui一致
    public List<SHARE_MEDIA> shareMedias = new ArrayList();
    /**
     * Optional external callback; shareResultListener forwards every start, result, error and
     * cancel to it when it is set.
     */
    public UMShareListener shareListener;
    /**
     * The panel currently shown; each show method replaces it, and dismissDialog, the cancel
     * handlers and the click paths close whatever is stored here.
     */
    public BottomSheetDialog dialog;
    /**
     * Read only by the save-image and poster-share paths when the layout poster style is on; when
     * it is null, saving skips the capture and sharing falls back to the pager page.
     */
    public ConstraintLayout posterLayout;

    /**
     * Last content stored by showShareSheet or showSimpleShareSheet; isGridMode, isCollectEnabled,
     * the collect branch and shareResultListener read this field, not a parameter.
     */
    public ShareInfo shareInfo;

    /**
     * List inside the most recently inflated panel; it is assigned just before setupShareRecycler
     * or setupSimpleRecycler, which configure whatever it points to.
     */
    public RecyclerView recyclerView;

    public ClipboardManager clipboardManager;

    public ClipData clipData;

    /**
     * Set by createPosterView; getCurrentPosterView and the save and share poster paths use the
     * pager and its adapter to find the page on screen.
     */
    public BaseMultiItemQuickAdapter posterAdapter;
    public ViewPager2 posterPager;
    /**
     * Entries of the current panel after filtering; click handlers index it by adapter position,
     * so it must still be the list that was bound when a click arrives.
     */
    public ArrayList<ShareItem> shareItems;
    public CollectListener collectListener;
    /**
     * Armed when a platform share starts for content that has an id, and cleared on every item
     * tap; the dismiss listeners call onCollectDismissed only while it is set, then clear it.
     */
    public boolean collectPending = false;

    /**
     * Returns a new ARGB_8888 copy in which fully transparent pixels become opaque white; any
     * pixel with alpha above zero, such as a half-transparent 0x80 red, is copied unchanged. A
     * null or recycled input gives null and the input is not modified. The whole image goes
     * through one int array, so a 400x400 bitmap needs 160000 ints.
     */
    public static Bitmap fillTransparentWithWhite(Bitmap original) {
        if (original == null || original.isRecycled()) return null;

        int width = original.getWidth();
        int height = original.getHeight();

        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < pixels.length; i++) {
            if (Color.alpha(pixels[i]) == 0) { // 透明像素
                pixels[i] = Color.WHITE;
            }
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Lazy double-checked singleton; the second null test inside the lock stops two threads that
     * both passed the first test from each creating an instance.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) instance = new ShareHelper();
            }
        }
        return instance;
    }

    /**
     * Maps a platform to its display string from resources for analytics; WEIXIN_FAVORITE and
     * every platform not listed return an empty string.
     */
    public static String getPlatformName(Context context, SHARE_MEDIA share_media) {

        String platform = "";
        switch (share_media) {
            case WEIXIN:
                // 微信好友
                platform = context.getString(R.string.weixin);
                break;
            case WEIXIN_CIRCLE:
                // 微信朋友圈
                platform = context.getString(R.string.weixin_cricle);
                break;
            case QQ:
                // QQ好友
                platform = context.getString(R.string.tencent_qq);
                break;
            case QZONE:
                // QQ空间
                platform = context.getString(R.string.tencent_qzone);
                break;
            case SINA:
                // 微博
                platform = context.getString(R.string.sina);
                break;
            case WEIXIN_FAVORITE:
                // 微信收藏
                break;
            default:
                // 分享至其他平台
                break;
        }

        return platform;
    }

    /**
     * Gives the share_platform code used by recordShareAnalytics; only WEIXIN, WEIXIN_CIRCLE, QQ
     * and SINA get their own code, while QZONE, WEIXIN_FAVORITE and all others return "OTHER".
     */
    public static String getPlatformCode(SHARE_MEDIA share_media) {

        String platform = "OTHER";
        switch (share_media) {
            case WEIXIN:
                // 微信好友
                platform = "WEIXIN";
                break;
            case WEIXIN_CIRCLE:
                // 微信朋友圈
                platform = "WEIXIN_CIRCLE";
                break;
            case QQ:
                // QQ好友
                platform = "QQ";
                break;
            case QZONE:
                // QQ空间
                break;
            case SINA:
                // 微博
                platform = "SINA";
                break;
            case WEIXIN_FAVORITE:
                // 微信收藏
                break;
            default:
                // 分享至其他平台
                break;
        }

        return platform;
    }

    // 分享平台、嵌入式登录入口
    public void showShareDialog(Activity context, ShareInfo shareInfo, boolean isShowSettings, boolean isShowCollect) {


        // Full panel with copy link allowed, no delete entry and no delete callback.
        showShareSheet(context, shareInfo, isShowSettings, isShowCollect, null, true, false);

    }

    // 普通分享面板
    public void showBasicShareDialog(Activity context, ShareInfo shareInfo) {

        // isShowSettings为false，不显示字体和主题设置

        showShareSheet(context, shareInfo, false, false, null, true, false);
    }

    /**
     * The three-flag overload goes through showSimpleShareDialog and so always passes true for the
     * collect flag; the four-flag overload passes the caller's choice.
     */
    public void share(Activity context, ShareInfo shareInfo, boolean isShowSettings) { showSimpleShareDialog(context, shareInfo, isShowSettings); }

    public void share(Activity context, ShareInfo shareInfo, boolean isShowSettings, boolean isShowCollect) { showShareDialog(context, shareInfo, isShowSettings, isShowCollect); }

    /**
     * Same full panel as showShareDialog, with the collect flag forced to true.
     */
    public void showSimpleShareDialog(Activity context, ShareInfo shareInfo, boolean isShowSettings) {

        showShareDialog(context, shareInfo, isShowSettings, true);
    }


    // 通用的底部弹出ui、嵌入式登录、分享平台，显示微信收藏，显示删除，显示复制链接
    public void showShareDialogWithCallback(Activity context,
                                            ShareInfo shareInfo,
                                            DeleteCallback deleteCallback,
                                            boolean isCopyLink,
                                            boolean isShowDelete) {


        // Passed into the isShowCollect slot, which loadShareOptions receives as isShowWechatLike,
        // so this keeps the wechat_like entry.
        boolean isShowWechatLike = true;


        showShareSheet(context, shareInfo, false, isShowWechatLike, deleteCallback, isCopyLink, isShowDelete);

    }

    /**
     * Builds and shows the main panel: loads entries, inflates the layout, fills the mini-program
     * header, sets up the font row, binds the list and opens the dialog. A null shareInfo shows
     * nothing.
     */
    public void showShareSheet(Activity context,
                               ShareInfo shareInfo,
                               boolean isShowSettings,
                               boolean isShowCollect,
                               DeleteCallback deleteCallback,
                               boolean isCopyLink,
                               boolean isShowDelete) {

        if (shareInfo == null) return;


        WeakReference<Activity> weakReference = new WeakReference<>(context);
        Activity mContext = weakReference.get();
        // 是否显示定制海报图
        boolean isShowPoster = AppFeatureConfig.isPosterShareEnabled() && shouldShowPoster(shareInfo);


        // Must be stored before loadShareOptions and setupShareRecycler, because their isGridMode
        // and isCollectEnabled checks read this field rather than the argument.
        this.shareInfo = shareInfo;
        // isShowCollect is passed in the isShowWechatLike position, so it decides the wechat_like
        // entry; the collect entry is decided by isGridMode and isCollectEnabled inside the
        // loader.
        loadShareOptions(mContext, isShowCollect, isShowPoster, isShowDelete, shareInfo);

        // 设置菜单view的内容
        View view = mContext.getLayoutInflater().inflate(R.layout.bottom_share, null);

        // Fills the mini-program header only for type 55; other types keep the layout's default
        // visibility.
        bindMiniProgramInfo(view, shareInfo);

        // Without settings the font size row, range bar, divider and label are all hidden.
        if (!isShowSettings) {
            view.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
            view.findViewById(R.id.rangeBar).setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.GONE);
            view.findViewById(R.id.tv_change_font).setVisibility(View.GONE);

        } else {
            RangeBar rangeBar = (RangeBar) view.findViewById(R.id.rangeBar);
            //设置当前的字体大小
            int fontSize = SpUtils.getInt(mContext, "WORD_SIZE", 2);
            // Stored sizes run 1 to 4 with a default of 2 and thumbs run 0 to 3, so the stored
            // value is shifted down by one; saveFontSize shifts it back up.
            rangeBar.setThumbIndices(fontSize - 1);
            // Each thumb move saves the size at once and then posts ChangeTextSizeEvent on the
            // default EventBus.
            rangeBar.setOnRangeBarChangeListener((rangeBar1, startThumbIndex) -> onFontSizeChanged(mContext, rangeBar1, startThumbIndex));
        }

        view.findViewById(R.id.share_cancel).setOnClickListener(view1 -> onCancelClick(view1));

        recyclerView = (RecyclerView) view.findViewById(R.id.share_container_recycler);

        // Normal, non-poster panel; the caller's copy-link choice and delete callback travel into
        // the click handler.
        setupShareRecycler(mContext, shareInfo, false, isCopyLink, deleteCallback);

        // 设置自定义菜单风格，点击其他地方可以展示关闭全局风格
        dialog = new BottomSheetDialog(mContext, R.style.Theme_Dialog_BottomSheet);

        // 设置全局ui
        UiStyleManager.getInstance().apply(dialog.getWindow());

        dialog.setContentView(view);
        // The sheet container's own background is set transparent so that only the inflated
        // layout's background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        dialog.show();

        // Registered after show(); reports onCollectDismissed when a share of content with an id
        // was started from this panel.
        dialog.setOnDismissListener(dialog1 -> ShareHelper.this.onDialogDismiss(dialog1));

    }

    /**
     * Thumb 0 to 3 is stored as WORD_SIZE 1 to 4; any other index writes nothing and keeps the
     * previous size. Example: thumb 2 stores 3.
     */
    public final void saveFontSize(Activity context, int startThumbIndex) {
        switch (startThumbIndex) {
            case 0:
                // 小号字体
                SpUtils.putInt(context, "WORD_SIZE", 1);
                break;
            case 1:
                // 中号字体
                SpUtils.putInt(context, "WORD_SIZE", 2);
                break;
            case 2:
                // 大号字体
                SpUtils.putInt(context, "WORD_SIZE", 3);
                break;
            case 3:
                // 超大字体
                SpUtils.putInt(context, "WORD_SIZE", 4);
                break;
        }
    }

    public final void onFontSizeChanged(Activity context, RangeBar rangeBar, int startThumbIndex) {
        // Saved before the event is posted, so a subscriber that reads WORD_SIZE on receipt sees
        // the new value.
        saveFontSize(context, startThumbIndex);
        EventBus.getDefault().post(new ChangeTextSizeEvent());

    }

    public final void onCancelClick(View v) {
        if (dialog != null) dialog.dismiss();
    }

    public final void onDialogDismiss(DialogInterface dialogInterface) {
        // Gives the collect listener one onCollectDismissed per armed share, then clears the flag
        // so a later dismiss does not repeat it.
        if (collectListener != null && collectPending) {
            collectListener.onCollectDismissed();
            collectPending = false;
        }
    }


    /**
     * Binds shareItems to recyclerView and routes taps to onShareItemClick with this panel's
     * options; shareItems must already be loaded and recyclerView assigned. Layout: poster mode
     * uses 3 columns, otherwise grid mode uses 5 columns, otherwise one horizontal row.
     */
    public final void setupShareRecycler(Activity context,
                                         ShareInfo shareInfo,
                                         boolean isPoster,
                                         boolean isCopyLink,
                                         DeleteCallback deleteCallback) {
        WeakReference<Activity> weakReference = new WeakReference<>(context);
        Activity mContext = weakReference.get();


        if (isPoster) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else if (isGridMode()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        ShareAdapter shareAdapter = new ShareAdapter(mContext);

        // Item type: grid mode wins with 3 even in poster mode; otherwise 2 for poster mode and 1
        // for the normal row.
        if (isGridMode()) {
            shareAdapter.setDefaultType(3);
        } else {
            shareAdapter.setDefaultType(isPoster ? 2 : 1);
        }
        // Click positions are later looked up in the shareItems field, so that field must still
        // hold this list when a tap arrives.
        shareAdapter.setItems(false, shareItems);
        recyclerView.setAdapter(shareAdapter);

        // Captures this call's flags and the shareInfo argument; some branches of the handler read
        // the shareInfo field instead.
        shareAdapter.setItemClickListener((index, item, itemView) -> ShareHelper.this.onShareItemClick(shareInfo, isCopyLink, mContext, deleteCallback, isPoster, index, item, itemView));

    }

    /**
     * Dispatches by the tapped entry's title, not its media: fixed titles and resource strings
     * select copy link, report, day/night toggle, poster, save image, delete and collect, tested
     * in that order so the first match wins. Any other title is treated as a platform share of
     * that entry's media.
     */
    public final void onShareItemClick(ShareInfo shareInfo,
                                       boolean isCopyLink,
                                       Activity mContext,
                                       DeleteCallback deleteCallback,
                                       boolean isPoster,
                                       int position, Object item, View view) {
        // Reset on every tap; only a platform share that follows can arm it again.
        collectPending = false;


        // Runs before any branch, so the copied link and every share carry the shareAppId
        // parameter; shareInfo's URL is changed in place.
        appendShareAppId(shareInfo);


        String title = ShareItem.titleOf(shareItems.get(position));
        if (TextUtils.equals(title, "复制链接")) {
            // Copy is refused with a toast when the panel was opened with isCopyLink false; in
            // both cases the panel closes.
            if (isCopyLink) {
                clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                clipData = ClipData.newPlainText("text", shareInfo.shareUrl);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils2.show(mContext.getString(R.string.copied));
                recordUmengShare(shareInfo);
            } else {
                ToastUtils2.show(mContext.getString(R.string.copy_not_allow));
            }
            dismissDialog();
        } else if (TextUtils.equals(title, "举报")) {
            // Reporting needs a signed-in user; otherwise the login page opens and the panel stays
            // up.
            if (UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/main/LiveReportActivity")
                        .withString("mediaId", shareInfo.getMediaId())
                        .withString("title", shareInfo.getShareTitle())
                        .withString("contentId", shareInfo.getId())
                        .withInt("contentType", shareInfo.getType())
                        .navigation();
                dismissDialog();
            } else {
                RouteNavigator.openLogin(mContext);
            }
        } else if (TextUtils.equals(title, mContext.getString(R.string.string_day_mode)) || TextUtils.equals(title, mContext.getString(R.string.string_night_mode))) {
            // The entry's label is whichever mode loadShareOptions put there, so both labels are
            // matched; the new mode is applied through the controller first and then saved.
            boolean isNightMode = NightModeUtils.isNightMode(mContext);
            NightModeController.applyNightMode(mContext, !isNightMode);
            NightModeUtils.setNightMode(mContext, !isNightMode);

            dismissDialog();
        } else if (ShareItem.titleOf(shareItems.get(position)).equalsIgnoreCase("分享海报")) {
            // The panel is closed first because the poster sheet that opens next replaces the
            // single dialog field.
            dismissDialog();

            // Type 1004 hands poster creation to the callback stored in shareInfo; other types
            // show the given bitmap when there is one, otherwise build pager pages from the cover
            // and poster URLs.
            if (shareInfo.getType() == 1004) {
                if (shareInfo.getLocalLifePostImageCallback() != null) {
                    shareInfo.getLocalLifePostImageCallback().getPostImage();
                }
            } else {

                if (shareInfo.getBitmap() != null) {
                    showLocalLifePosterSheet(mContext, shareInfo);
                } else {
                    showPosterSheet(mContext, shareInfo);
                }
            }

        } else if (ShareItem.titleOf(shareItems.get(position)).equalsIgnoreCase("保存图片")) {
            // Type 1004 saves the stored bitmap as is. Other types take the first available
            // source: the stored bitmap, then the current pager page, then the layout capture
            // blurred with radius 8 when the layout poster style is on; with none of these nothing
            // is saved.
            if (shareInfo.getType() == 1004) {
                ImageUtils.saveImage(mContext, shareInfo.getBitmap());
            } else {
                if (shareInfo.bitmap != null) {
                    ImageUtils.saveImage(mContext, shareInfo.bitmap);
                } else {
                    if (posterPager != null && posterAdapter != null) {
                        capturePoster();
                        StatsReporter.getInstance().trackAction(shareInfo.id, "保存图片", shareInfo.shareUrl, shareInfo.channelId);

                    } else if (AppConfig.isLayoutPosterStyle()) {

                        if (posterLayout != null) {
                            Bitmap cache = ImageUtils.captureView(posterLayout);
                            Bitmap blurred = ImageUtils.blurBitmap(cache, 8);
                            ImageUtils.saveImage(mContext, blurred);
                        }

                    }
                }
            }
            dismissDialog();
        } else if (mContext.getString(R.string.share_del).equalsIgnoreCase(ShareItem.titleOf(shareItems.get(position)))) {
            // Delete only invokes the callback; no confirmation is shown here and the panel stays
            // open.
            if (deleteCallback != null) deleteCallback.onDeleteConfirmed();

        } else if (ShareItem.titleOf(shareItems.get(position)).equalsIgnoreCase(mContext.getResources().getString(R.string.main_collection))) {
            if (collectListener != null) {
                // The toggle is requested only for subscribed content with media check state 3,
                // for articles, or when isCollectEnabled holds; the current isCollect value is
                // passed so the listener decides the new state. Without a listener a toast is
                // shown instead, and the panel closes in all cases.
                if ((NewsItemBean.isSubscribe(this.shareInfo.getType()) && this.shareInfo.getMediaCheckState() == 3) || NewsItemBean.isArticle(this.shareInfo.getType()) || isCollectEnabled()) {
                    collectListener.onCollectChanged(shareInfo.getIsCollect());
                }
            } else {
                ToastUtils2.show(mContext.getResources().getString(R.string.not_support_collect));
            }
            if (dialog != null&&dialog.isShowing()){
                dialog.dismiss();
            }

        } else {

            // With login verification on, a confirm dialog names the target app before leaving,
            // and its confirm button runs shareItemAt through ShareOptionListener with the same
            // position. QZONE uses the QQ name, WEIXIN_CIRCLE and WEIXIN_FAVORITE the WEIXIN name,
            // and any other media leaves the name empty.
            if (AppFeatureConfig.isNeedLoginVerify()) {

                SHARE_MEDIA item1 = shareItems.get(position).getMedia();
                String platformName = "";
                switch (item1) {
                    case QZONE:
                    case QQ:
                        platformName = "QQ";
                        break;
                    case WEIXIN_CIRCLE:
                    case WEIXIN_FAVORITE:
                    case WEIXIN:
                        platformName = "微信";
                        break;
                    case SINA:
                        platformName = "微博";
                        break;
                }
                new AlertDialogBuilder.AlertDialogBuilderImpl(mContext)
                        .setNegativeText(mContext.getString(R.string.cancel)).setNegativeTextSize(16).setNegativeTextColor(R.color.black_40)
                        .setPositiveText("允许").setPositiveTextSize(16).setPositiveTextColor(R.color.color_theme_blue)
                        .setMessage(String.format("即将离开%s，打开\"%s\"", mContext.getString(R.string.app_name), platformName))
                        .setMessageTextSize(16).setPadding(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F))
                        .setListener(new ShareOptionListener(ShareHelper.this, position, mContext, shareInfo, isPoster)).build().show();
            } else {
                // Without verification the share starts immediately.
                shareItemAt(position, mContext, shareInfo, isPoster);
            }
        }
    }

    /**
     * True when a local bitmap exists, or when all of these hold: a cover or poster URL is set;
     * the type is 1, 2, 4 to 10, 1004 or 53 but not 5; the list pattern is not 4, and not 8 unless
     * a triple poster style is on. Example: type 6, pattern 8 and a cover with no triple style
     * gives false; the same with a triple style gives true.
     */
    public boolean shouldShowPoster(ShareInfo shareInfo) {
        boolean hasPoster = !TextUtils.isEmpty(shareInfo.getCoverImg())
                || !TextUtils.isEmpty(shareInfo.getSharePoster());

        boolean typeAllowed = (shareInfo.getType() == 1 || shareInfo.getType() == 2
                || (shareInfo.getType() >= 4 && shareInfo.getType() <= 10)
                || shareInfo.getType() == 1004
                || shareInfo.getType() == 53);

        boolean patternAllowed = ((AppConfig.isTriplePosterStyle() || AppConfig.isTriplePosterStyleAlt())
                || shareInfo.getmListPattern() != 8)
                && shareInfo.getmListPattern() != 4;

        boolean isNewVideo = typeAllowed && patternAllowed;

        boolean isVideo = shareInfo.getType() != 5;

        boolean isLocalLife = shareInfo.getBitmap() != null;

        return (hasPoster && isNewVideo && isVideo) || isLocalLife;
    }

    /**
     * For type 55 shows the header with icon, title and intro; an empty intro hides both the intro
     * and tag views, while a non-empty one sets only the intro text.
     */
    public void bindMiniProgramInfo(View view, ShareInfo shareInfo) {
        if (shareInfo.type == 55) {
            View miniView = view.findViewById(R.id.share_miniprogram_info);
            miniView.setVisibility(View.VISIBLE);
            ImageView ivLogo = (ImageView) miniView.findViewById(R.id.ivLogo);
            Glide.with(ivLogo).load(shareInfo.miniIcon).into(ivLogo);
            ((TextView) miniView.findViewById(R.id.tvName)).setText(shareInfo.shareTitle);

            TextView tvInfo = miniView.findViewById(R.id.tvInfo);

            TextView tvTag = miniView.findViewById(R.id.tvTag);
            if (TextUtils.isEmpty(shareInfo.miniIntroduction)) {
                tvInfo.setVisibility(View.GONE);
                tvTag.setVisibility(View.GONE);
            } else {
                tvInfo.setText(shareInfo.miniIntroduction);
            }

        }

    }

    /**
     * Inflates the poster sheet, picks the page adapter by the configured poster style, and adds
     * one page per available image in a style-specific order. Cover-first: cover (type 2), then
     * poster (type 1). Triple styles: a non-empty cover adds two pages (types 3 and 2) before the
     * poster. Other styles: poster, then cover. Example: triple style with both URLs set gives
     * three pages.
     */
    public final View createPosterView(Activity mContext, ShareInfo shareInfo) {
        View view = mContext.getLayoutInflater().inflate(R.layout.bottom_poster_share, null);
        posterPager = view.findViewById(R.id.view_page_share);
        if (AppConfig.isCoverFirstPosterStyle()) {
            posterAdapter = new PosterShareAdapter(view.getContext());
        } else if (AppConfig.isLayoutPosterStyle()) {
            posterAdapter = new PosterShareAdapter2(view.getContext());
        } else if (AppConfig.isTriplePosterStyle() || AppConfig.isTriplePosterStyleAlt()) {
            posterAdapter = new SharePosterAdapter2(view.getContext());
        } else if (AppConfig.isHzPosterStyle()) {
            posterAdapter = new SharePosterHzAdapter(view.getContext());
        } else if (AppConfig.isPosterStyleThree()) {
            posterAdapter = new SharePosterAdapter3(view.getContext());
        } else {
            posterAdapter = new SharePosterAdapter(view.getContext());
        }
        // Tapping a page closes the panel.
        posterAdapter.setOnItemClickListener((adapter, view1, position) -> ShareHelper.this.onPosterItemClick(adapter, view1, position));
        List<SharePosterBean> sharePosterBeans = new ArrayList<>();
        if (AppConfig.isCoverFirstPosterStyle()) {
            if (!StringUtils2.isEmpty(shareInfo.getCoverImg())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(2);
                sharePosterBeans.add(sharePosterBean);
            }
            if (!StringUtils2.isEmpty(shareInfo.getSharePoster())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(1);
                sharePosterBeans.add(sharePosterBean);
            }
        } else if (AppConfig.isTriplePosterStyle() || AppConfig.isTriplePosterStyleAlt()) {
            if (!StringUtils2.isEmpty(shareInfo.getCoverImg())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(3);
                sharePosterBeans.add(sharePosterBean);
            }
            if (!StringUtils2.isEmpty(shareInfo.getCoverImg())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(2);
                sharePosterBeans.add(sharePosterBean);
            }

            if (!StringUtils2.isEmpty(shareInfo.getSharePoster())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(1);
                sharePosterBeans.add(sharePosterBean);
            }
        } else {
            if (!StringUtils2.isEmpty(shareInfo.getSharePoster())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(1);
                sharePosterBeans.add(sharePosterBean);
            }
            if (!StringUtils2.isEmpty(shareInfo.getCoverImg())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(2);
                sharePosterBeans.add(sharePosterBean);
            }
        }
        posterAdapter.setList(sharePosterBeans);
        posterPager.setAdapter(posterAdapter);
        // ViewPager2 hosts its pages in an inner RecyclerView at child 0; with clipToPadding off,
        // items can draw into the 12dp side padding, and a transparent divider spaces the pages.
        View viewPager2Child = posterPager.getChildAt(0);
        if (viewPager2Child instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) viewPager2Child;
            rv.setClipToPadding(false);

            Context context = posterPager.getContext();
            rv.setPadding((int) DeviceUtils2.dpToPx(context, 12), 0, (int) DeviceUtils2.dpToPx(context, 12),
                    (int) DeviceUtils2.dpToPx(context, 12));

            rv.addItemDecoration(new ItemDivider.ItemDividerBuilder(context).sizeRes(R.dimen.dimen12)
                    .colorRes(R.color.transparent).build());
        }
        MagicIndicator magicIndicator = view.findViewById(R.id.share_magic_indicator);

        posterPager.setVisibility(View.VISIBLE);

        // The dot indicator appears only with two or more pages, one dot per page, bound to the
        // pager.
        if (sharePosterBeans.size() > 1) {
            magicIndicator.setVisibility(View.VISIBLE);
            CircleNavigator circleNavigator = new CircleNavigator(magicIndicator.getContext());
            circleNavigator.setCircleCount(sharePosterBeans.size());
            circleNavigator.setRadius((int) DeviceUtils2.dpToPx(magicIndicator.getContext(), 4));
            circleNavigator.setCircleColor(ContextCompat.getColor(magicIndicator.getContext(), R.color.login_register_bg));
            circleNavigator.setUnSelectColor(ContextCompat.getColor(magicIndicator.getContext(), R.color.white_p40));
            magicIndicator.setNavigator(circleNavigator);
            MagicIndicatorBinder.bind(magicIndicator, posterPager);

        }
        return view;
    }

    public final void onPosterItemClick(BaseQuickAdapter adapter, View view1, int position) {
        dismissDialog();
    }

    /**
     * Finds the page on screen by asking the inner RecyclerView's layout manager for the view at
     * the current item, then returns its cl_poster view. Returns null when the pager is unset, the
     * page is not laid out or it has no cl_poster.
     */
    public final View getCurrentPosterView() {
        if (posterPager == null) return null;

        RecyclerView recyclerView = (RecyclerView) posterPager.getChildAt(0); // ViewPager2 中的 RecyclerView
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View itemView = layoutManager.findViewByPosition(posterPager.getCurrentItem());

            if (itemView != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
                if (holder != null) {
                    return holder.itemView.findViewById(R.id.cl_poster);
                }
            }
        }
        return null;

    }

    /**
     * Saves the current page as an image: the cl_poster view rendered to a bitmap, or drawView on
     * the page when that lookup gives null; does nothing when no page is found.
     */
    public final void capturePoster() {
        View currentPosterView = getCurrentPosterView();
        if (currentPosterView != null) {
            View clPoster = currentPosterView.findViewById(R.id.cl_poster);
            if (clPoster != null) {
                ImageUtils.saveImage(currentPosterView.getContext(), ImageUtils.viewToBitmap(clPoster));
            } else {
                ImageUtils.drawView(currentPosterView);
            }
        }
    }

    /**
     * Turns an aspect-ratio string into the list pattern that shareUrl stores: "2:1" gives 2,
     * "3:2" gives 1, "4:1" gives 7, "16:9" gives 10, and anything else gives 20. The ratio must
     * not be null, since a string switch throws on null.
     */
    public final int aspectRatioToType(String ratio) {
        switch (ratio) {
            case "2:1":
                return 2;
            case "3:2":
                return 1;
            case "4:1":
                return 7;
            case "16:9":
                return 10;
            default:
                return 20;
        }
    }

    /**
     * True for type 4 with pattern 5, for any pattern 8, or for types 13 and 18; false when no
     * content is stored. It reads the field, so it reflects the last stored panel.
     */
    public final boolean isGridMode() {
        if (shareInfo == null) return false;
        return (shareInfo.getType() == 4 && shareInfo.getmListPattern() == 5)
                || shareInfo.getmListPattern() == 8
                || shareInfo.getType() == 13
                || shareInfo.getType() == 18;
    }


    /**
     * True only when collecting is supported in config and the stored content is type 6.
     */
    public final boolean isCollectEnabled() {
        return AppConfig.isCollectSupported() && shareInfo != null && shareInfo.getType() == 6;
    }


    /**
     * Rebuilds shareItems from the title and icon arrays, dropping entries whose platform key is
     * missing or whose flag or content rules hide them. Index i ties title i, icon i and
     * shareMedias i together; skipping an entry does not shift that pairing, only the positions in
     * the resulting list.
     */
    public final void loadShareOptions(Activity context, boolean isShowWechatLike, boolean isShowPoster, boolean isShowDelete, ShareInfo shareInfo) {

        // 这里加点就可以排列平台
        if (!shareMedias.isEmpty()) shareMedias.clear();

        // An empty key removes that platform's entries by title; for example, with no QQ_APPID
        // neither the qq nor the qq_zone entry is shown.
        boolean noQQ = TextUtils.isEmpty(AppKeys.get("QQ_APPID"));
        boolean noWechat = TextUtils.isEmpty(AppKeys.get("WECHAT_APPID"));
        boolean noWeibo = TextUtils.isEmpty(AppKeys.get("WEIBO_APPKEY"));

        // 分享的平台
        shareMedias.add(SHARE_MEDIA.WEIXIN);
        shareMedias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        // MORE fills the slots whose entries are dispatched by title rather than by media; each
        // slot still has to sit at the same index as its title in the array.
        shareMedias.add(SHARE_MEDIA.MORE);
        shareMedias.add(SHARE_MEDIA.MORE);
        shareMedias.add(SHARE_MEDIA.QQ);
        shareMedias.add(SHARE_MEDIA.QZONE);
        shareMedias.add(SHARE_MEDIA.SINA);
        shareMedias.add(SHARE_MEDIA.WEIXIN_FAVORITE);
        shareMedias.add(SHARE_MEDIA.MORE);
        shareMedias.add(SHARE_MEDIA.MORE);
        shareMedias.add(SHARE_MEDIA.MORE);
        shareMedias.add(SHARE_MEDIA.MORE);



        final Resources resources = context.getResources();
        String[] titles = resources.getStringArray(R.array.share_texts);
        // A TypedArray must be recycled after use; this one is released once the loop ends.
        TypedArray icons = resources.obtainTypedArray(R.array.share_icons);

        // 填入数据
        shareItems = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            if (noQQ && (TextUtils.equals(title, resources.getString(R.string.qq)) || TextUtils.equals(title, resources.getString(R.string.qq_zone)))) {
                continue;
            }
            if (noWechat && (TextUtils.equals(title, resources.getString(R.string.wx_circle)) || TextUtils.equals(title, resources.getString(R.string.wechat)) || TextUtils.equals(title, resources.getString(R.string.wechat_like)))) {
                continue;
            }
            if (noWeibo && TextUtils.equals(title, resources.getString(R.string.sina))) {
                continue;
            }
            if (!isShowWechatLike && TextUtils.equals(title, resources.getString(R.string.wechat_like))) {
                continue;
            }
            if (!isShowPoster && TextUtils.equals(title, resources.getString(R.string.share_poster))) {
                continue;
            }
            // Collect appears only in grid mode or when isCollectEnabled holds, and both checks
            // read the shareInfo field.
            if (!isGridMode() && !isCollectEnabled() && TextUtils.equals(title, resources.getString(R.string.collect))) {
                continue;
            }

            if (!isShowDelete && TextUtils.equals(title, resources.getString(R.string.share_del))) {
                continue;
            }

            // 未隐藏举报且id不为空才显示举报
            if ((shareInfo.hideReport || TextUtils.isEmpty(shareInfo.id)) && TextUtils.equals(title, resources.getString(R.string.share_report))) {
                continue;
            }



            ShareItem item = new ShareItem();
            item.setIconRes(icons.getResourceId(i, 0));
            item.setTitle(title);
            item.setMedia(shareMedias.get(i));
            // In those same modes the collect icon shows the current state: isCollect 0 gives the
            // un-collected icon and any other value the collected one.
            if (isGridMode() || isCollectEnabled()) {
                if (TextUtils.equals(title, resources.getString(R.string.collect))) {//用来更改收藏和取消收藏的icon
                    item.setIconRes(shareInfo.isCollect == 0 ? R.drawable.ic_share_un_collect : R.drawable.ic_share_collect);
                }
            }
            // Delete entries carry action 2; all other entries keep 0.
            if (TextUtils.equals(title, resources.getString(R.string.share_del)))
                item.setAction(2);

            // The night-mode entry is relabelled to the mode a tap would switch to: in night mode
            // it reads day mode with the day icon, otherwise night mode with the night icon.
            // onShareItemClick matches both labels.
            if (TextUtils.equals(title, resources.getString(R.string.string_night_mode))) {
                boolean isNightMode = NightModeUtils.isNightMode(context);
                if (isNightMode) {
                    item.setTitle(context.getString(R.string.string_day_mode));
                    item.setIconRes(R.drawable.ic_day_mode);
                } else {
                    item.setTitle(context.getString(R.string.string_night_mode));
                    item.setIconRes(R.drawable.ic_night_mode);
                }
            }

            shareItems.add(item);
        }

        icons.recycle();


    }

    /**
     * Shares straight to one platform without a panel. A stored bitmap is compressed and shared as
     * an image; type 1000 shares only the title as text; anything else becomes a web card, or a
     * mini-program card for WEIXIN when minId is set. Any open panel is closed afterwards.
     */
    public void shareToPlatform(Activity context, ShareInfo shareInfo, SHARE_MEDIA shareMedia) {
        // Only warns with a toast when the target app is missing; the share still goes ahead.
        checkAppInstalled(context, shareMedia);

        // Count, integral and page-stat events go out only for content with an id, which also arms
        // collectPending; the completion event is posted regardless, before the share is launched.
        if (shareInfo != null && shareInfo.id != null) {
            collectPending = true;
            postShareEvents(context, shareInfo, shareMedia);
        }
        postShareCompleted(context, shareInfo, shareMedia);


        if (shareInfo.bitmap != null) {
            shareBitmap(context, ImageUtils.compressBitmap(shareInfo.bitmap), shareMedia);
        } else {
            if (shareInfo.getType() == 1000) {
                new ShareAction(context).setPlatform(shareMedia).withText(shareInfo.getShareTitle())
                        .setCallback(shareResultListener).share();
            } else {
                UMImage umImage;
                // Thumbnail source: the sharePic URL, else the theme logo URL, else the default
                // image resource decoded to a bitmap.
                if (!TextUtils.isEmpty(shareInfo.sharePic)) {
                    umImage = new UMImage(context, shareInfo.sharePic);
                } else {
                    String logo = AppThemeInstance.getInstance().getLogo();
                    if (TextUtils.isEmpty(logo)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ColorParser.getDefaultImageRes(context));
                        umImage = new UMImage(context, bitmap);
                    } else {
                        umImage = new UMImage(context, logo);
                    }

                    // Only for WEIXIN without a sharePic, transparent pixels of the logo thumbnail
                    // are turned white; if the conversion gives null the original image is kept.
                    if (shareMedia == SHARE_MEDIA.WEIXIN) {

                        // 透明像素填充为白色
                        Bitmap filledBitmap = fillTransparentWithWhite(umImage.asBitmap());
                        // 新建 UMImage 对象
                        if (filledBitmap != null) umImage = new UMImage(context, filledBitmap);


                    }
                }


                if (shareMedia == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(shareInfo.minId)) {
                    UMMin umMin = new UMMin(shareInfo.shareUrl);
                    umMin.setThumb(umImage);
                    umMin.setTitle(shareInfo.getShareTitle());
                    umMin.setDescription(getShareDescription(context, shareInfo));
                    umMin.setPath(shareInfo.minPath);
                    // minType "1" selects the test mini-program build and "2" the preview build;
                    // other values leave Config as it is.
                    if (TextUtils.equals("1", shareInfo.minType)) {
                        Config.setMiniTest();
                    } else if (TextUtils.equals("2", shareInfo.minType)) {
                        Config.setMiniPreView();
                    }
                    umMin.setUserName(shareInfo.minId);
                    new ShareAction(context).withMedia(umMin).setPlatform(shareMedia).setCallback(shareResultListener).share();
                } else {
                    UMWeb web = new UMWeb(shareInfo.shareUrl);
                    web.setThumb(umImage);
                    web.setTitle(shareInfo.getShareTitle());
                    web.setDescription(getShareDescription(context, shareInfo));
                    new ShareAction(context).withMedia(web).setPlatform(shareMedia).setCallback(shareResultListener).share();


                }

            }

        }

        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Shares a bitmap as an image that is also its own thumbnail, reporting through
     * shareResultListener.
     */
    public void shareBitmap(Activity context, Bitmap bitmap, SHARE_MEDIA shareMedia) {
        WeakReference<Activity> weakReference = new WeakReference<>(context);

        UMImage image = new UMImage(weakReference.get(), bitmap);
        image.setThumb(image);

        new ShareAction(weakReference.get()).withMedia(image).setPlatform(shareMedia)
                .setCallback(shareResultListener).share();

    }

    // 通用
    public void shareWebLink(Activity context, ShareInfo shareInfo, SHARE_MEDIA shareMedia) {
        // Same thumbnail fallback as shareToPlatform, but the default image goes in as a resource
        // id and nothing is whitened; events are posted after the share is launched and
        // collectPending is not touched.
        UMImage image;
        if (!TextUtils.isEmpty(shareInfo.sharePic)) {
            image = new UMImage(context, shareInfo.sharePic);
        } else {
            String logo = AppThemeInstance.getInstance().getLogo();
            image = TextUtils.isEmpty(logo)
                    ? new UMImage(context, ColorParser.getDefaultImageRes(context))
                    : new UMImage(context, logo);
        }
        UMWeb web = new UMWeb(shareInfo.shareUrl);
        web.setThumb(image);
        web.setTitle(shareInfo.getShareTitle());
        web.setDescription(getShareDescription(context, shareInfo));
        new ShareAction(context).withMedia(web).setPlatform(shareMedia)
                .setCallback(shareResultListener).share();
        postShareEvents(context, shareInfo, shareMedia);
        postShareCompleted(context, shareInfo, shareMedia);
    }

    /**
     * Warns when WEIXIN or WEIXIN_CIRCLE, or QQ or QZONE, lacks its client app; it returns
     * nothing, so callers cannot tell and carry on sharing.
     */
    public final void checkAppInstalled(Activity mContext, SHARE_MEDIA share_media) {
        //判断是否安装微信App
        if ((share_media == SHARE_MEDIA.WEIXIN ||
                share_media == SHARE_MEDIA.WEIXIN_CIRCLE)) {
            if (!com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mm")) {
                ToastUtils2.show(mContext.getString(R.string.check_we_chat));
            }
        }
        //判断是否安装QQ客户端
        if (share_media == SHARE_MEDIA.QQ ||
                share_media == SHARE_MEDIA.QZONE) {
            if (!com.blankj.utilcode.util.AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                ToastUtils2.show(mContext.getString(R.string.check_qq));
                return;
            }
        }

    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setCollectListener(CollectListener collectListener) {
        this.collectListener = collectListener;
    }

    /**
     * Runs the share for the entry at position in shareItems; it is called directly from
     * onShareItemClick or after confirmation through ShareOptionListener. In poster mode the image
     * is the stored bitmap, else the layout capture blurred with radius 8, else the current pager
     * page captured at its cl_poster size and blurred. Otherwise the text, web or mini-program
     * paths of shareToPlatform are used.
     */
    public final void shareItemAt(int position, Activity context, ShareInfo shareInfo, boolean isPoster) {

        SHARE_MEDIA shareMedia = shareItems.get(position).getMedia();
        checkAppInstalled(context, shareMedia);
        if (shareInfo != null && shareInfo.id != null) {
            collectPending = true;
            postShareEvents(context, shareInfo, shareMedia);
        }
        postShareCompleted(context, shareInfo, shareMedia);
        if (isPoster) {

            Bitmap poster = null;
            if (shareInfo != null && shareInfo.bitmap != null) {
                poster = shareInfo.bitmap;
            } else {

                if (AppConfig.isLayoutPosterStyle() && posterLayout != null) {
                    poster = ImageUtils.captureBlurredLayout(posterLayout, 8);
                } else {

                    View currentPosterView = getCurrentPosterView();
                    if (currentPosterView != null) {
                        View view = currentPosterView.findViewById(R.id.cl_poster);
                        if (view != null) {
                            int width = view.getWidth();
                            int height = view.getHeight();
                            Bitmap rawBitmap = ImageUtils.captureViewSized(currentPosterView, width, height);
                            poster = ImageUtils.blurBitmap(rawBitmap, 8);
                        } else {
                            Bitmap cache = ImageUtils.captureView(currentPosterView);
                            poster = ImageUtils.blurBitmap(cache, 8);

                        }
                    }
                }
            }


            UMImage image = new UMImage(context, poster);
            image.setThumb(image);
            new ShareAction(context).withMedia(image).setPlatform(shareMedia)
                    .setCallback(shareResultListener).share();


        } else {
            if (shareInfo.getType() == 1000) {
                new ShareAction(context).setPlatform(shareMedia).withText(shareInfo.getShareTitle())
                        .setCallback(shareResultListener).share();
            } else {
                UMImage umImage;
                if (!TextUtils.isEmpty(shareInfo.sharePic)) {
                    umImage = new UMImage(context, shareInfo.sharePic);
                } else {
                    String logo = AppThemeInstance.getInstance().getLogo();
                    if (TextUtils.isEmpty(logo)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ColorParser.getDefaultImageRes(context));
                        umImage = new UMImage(context, bitmap);
                    } else {
                        umImage = new UMImage(context, logo);
                    }

                    // Whitening of transparent logo pixels here is tied to list position 0, the
                    // first entry shown, not to the media type.
                    if (position == 0) {

                        // 透明像素填充为白色
                        Bitmap filledBitmap = fillTransparentWithWhite(umImage.asBitmap());
                        // 新建 UMImage 对象
                        if (filledBitmap != null) umImage = new UMImage(context, filledBitmap);


                    }
                }


                if (shareMedia == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(shareInfo.minId)) {
                    UMMin umMin = new UMMin(shareInfo.shareUrl);
                    umMin.setThumb(umImage);
                    umMin.setTitle(shareInfo.getShareTitle());
                    umMin.setDescription(getShareDescription(context, shareInfo));
                    umMin.setPath(shareInfo.minPath);
                    if (TextUtils.equals("1", shareInfo.minType)) {
                        com.umeng.socialize.Config.setMiniTest();
                    } else if (TextUtils.equals("2", shareInfo.minType)) {
                        com.umeng.socialize.Config.setMiniPreView();
                    }
                    umMin.setUserName(shareInfo.minId);

                    new ShareAction(context).withMedia(umMin).setPlatform(shareMedia).setCallback(shareResultListener).share();
                } else {
                    UMWeb web = new UMWeb(shareInfo.shareUrl);
                    web.setThumb(umImage);
                    web.setTitle(shareInfo.getShareTitle());
                    web.setDescription(getShareDescription(context, shareInfo));
                    new ShareAction(context).withMedia(web).setPlatform(shareMedia).setCallback(shareResultListener).share();
                }

            }
        }
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Single callback for every share this class launches; it reads the shareInfo field, so a
     * result is attributed to the last stored content.
     */
    public UMShareListener shareResultListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (shareListener != null) {
                shareListener.onStart(share_media);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Integral is posted here only when the integral feature is on; postShareEvents posts
            // it up front when the feature is off, so each share has just one place that posts it.
            if (AppConfig.isIntegralEnabled() && shareInfo != null) {
                EventBus.getDefault()
                        .post(new AddIntegralEvent(shareInfo.id, shareInfo.type, 1));
            }
            // WEIXIN_FAVORITE results are not recorded in analytics, although the external
            // listener still receives them.
            if (share_media != SHARE_MEDIA.WEIXIN_FAVORITE) {
                if (shareInfo != null) {
                    recordShareAnalytics(AppContextHolder.getContext(), shareInfo, share_media);
                }
            }
            if (shareListener != null) {
                shareListener.onResult(share_media);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (shareListener != null) {
                shareListener.onError(share_media, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (shareListener != null) {
                shareListener.onCancel(share_media);
            }
        }
    };


    // 简单分享
    public void showSimpleShareSheet(Activity context, ShareInfo shareInfo) {

        View view;

        // A lighter panel: no settings and no wechat_like, poster or delete entries, laid out as
        // one horizontal row, with taps handled by onSimpleItemClick. A null shareInfo shows
        // nothing.
        if (shareInfo == null) return;


        WeakReference<Activity> weakReference = new WeakReference<>(context);
        Activity mContext = weakReference.get();


        // Stored before the options are loaded, for the same reason as in showShareSheet.
        this.shareInfo = shareInfo;
        loadShareOptions(mContext, false, false, false, shareInfo);


        // 设置菜单view的内容

        view = mContext.getLayoutInflater().inflate(R.layout.bottom_share, null);
        view.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
        view.findViewById(R.id.rangeBar).setVisibility(View.GONE);
        view.findViewById(R.id.divider).setVisibility(View.GONE);
        view.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        view.findViewById(R.id.share_cancel).setOnClickListener(view1 -> ShareHelper.this.onBottomSheetCancelClick(view1));

        recyclerView = (RecyclerView) view.findViewById(R.id.share_container_recycler);
        setupSimpleRecycler(mContext, shareInfo);

        dialog = new BottomSheetDialog(mContext, R.style.Theme_Dialog_BottomSheet);
        UiStyleManager.getInstance().apply(dialog.getWindow());
        dialog.setContentView(view);
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        dialog.show();


        // The dismiss follows the same collect rule as onDialogDismiss.
        dialog.setOnDismissListener(dialog1 -> ShareHelper.this.onBasicDialogDismiss(dialog1));
    }

    /**
     * Always one horizontal row with item type 1, whatever isGridMode returns.
     */
    public final void setupSimpleRecycler(Activity context, ShareInfo shareInfo) {

        WeakReference<Activity> weakReference = new WeakReference<>(context);
        Activity mContext = weakReference.get();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        ShareAdapter shareAdapter = new ShareAdapter(mContext);
        shareAdapter.setDefaultType(1);
        shareAdapter.setItems(false, shareItems);


        recyclerView.setAdapter(shareAdapter);

        shareAdapter.setItemClickListener((position, item, view) -> ShareHelper.this.onSimpleItemClick(mContext, shareInfo, weakReference, position, item, view));

    }

    // 基本的微信平台、嵌入式登录，不分享收藏，显示复制连接
    public final void onSimpleItemClick(Activity context, ShareInfo shareInfo, WeakReference<Activity> weakReference, int position, Object item, View view) {

        // Only two outcomes here: copy link, with no isCopyLink check, or a web-card share to the
        // entry's media for every other title. No shareAppId is appended and there is no login
        // confirmation.
        collectPending = false;
        String title = ShareItem.titleOf(shareItems.get(position));
        if (title.equalsIgnoreCase("复制链接")) { // 复制链接
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            clipData = ClipData.newPlainText("text", shareInfo.shareUrl);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils2.show(context.getString(R.string.copied));
            recordUmengShare(shareInfo);
            dismissDialog();
        } else {
            SHARE_MEDIA shareMedia = shareItems.get(position).getMedia();

            // The thumbnail comes straight from sharePic, with no logo fallback.
            UMWeb web = new UMWeb(shareInfo.getShareUrl());
            web.setThumb(new UMImage(context, shareInfo.getSharePic()));
            web.setTitle(shareInfo.getShareTitle());
            web.setDescription(getShareDescription(context, shareInfo));

            new ShareAction(weakReference.get()).withMedia(web).setPlatform(shareMedia).setCallback(shareResultListener).share();


            // Events are posted after the share is launched, and collectPending stays false, so
            // dismissing after this path does not call onCollectDismissed.
            postShareEvents(context, shareInfo, shareMedia);
            postShareCompleted(context, shareInfo, shareMedia);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }


    public final void onSimpleCancelClick(View v) {
        if (dialog != null) dialog.dismiss();
    }

    public final void onBottomSheetCancelClick(View v) {
        if (dialog != null) dialog.dismiss();
    }

    public final void onBasicDialogDismiss(DialogInterface dialogInterface) {
        if (collectListener != null && collectPending) {
            collectListener.onCollectDismissed();
            collectPending = false;
        }

    }

    // 按传入的平台编号组装分享项，末尾固定追加举报
    public final void loadCustomShareOptions(Activity context, List<Integer> platforms) {
        // Codes map 1 to WEIXIN, 2 to WEIXIN_CIRCLE, 3 to QQ, 4 to WEIXIN_FAVORITE, 5 to QZONE and
        // 6 to SINA, kept in the caller's order and with no key check. A code outside 1 to 6 still
        // adds an item with no media, title or icon. Example: [3, 1] gives QQ, WEIXIN, then the
        // report entry.
        if (shareMedias.size() > 0) {
            shareMedias.clear();
        }
        shareItems = new ArrayList<>();
        for (int i = 0; i < platforms.size(); i++) {
            ShareItem item = new ShareItem();
            if (platforms.get(i).intValue() == 1) {
                SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
                item.setMedia(media);
                item.setTitle("微信");
                item.setIconRes(R.drawable.ic_share_wechat);
                shareMedias.add(media);
            } else if (platforms.get(i).intValue() == 2) {
                SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
                item.setMedia(media);
                item.setTitle("朋友圈");
                item.setIconRes(R.drawable.ic_share_wxcircle);
                shareMedias.add(media);
            } else if (platforms.get(i).intValue() == 3) {
                SHARE_MEDIA media = SHARE_MEDIA.QQ;
                item.setMedia(media);
                item.setTitle("QQ");
                item.setIconRes(R.drawable.ic_share_qq);
                shareMedias.add(media);
            } else if (platforms.get(i).intValue() == 4) {
                SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_FAVORITE;
                item.setMedia(media);
                item.setTitle("微信收藏");
                item.setIconRes(R.drawable.ic_share_wechat_like);
                shareMedias.add(media);
            } else if (platforms.get(i).intValue() == 5) {
                SHARE_MEDIA media = SHARE_MEDIA.QZONE;
                item.setMedia(media);
                item.setTitle("QQ空间");
                item.setIconRes(R.drawable.ic_share_qzone);
                shareMedias.add(media);
            } else if (platforms.get(i).intValue() == 6) {
                SHARE_MEDIA media = SHARE_MEDIA.SINA;
                item.setMedia(media);
                item.setTitle("微博");
                item.setIconRes(R.drawable.ic_share_sina);
                shareMedias.add(media);
            }
            shareItems.add(item);
        }
        ShareItem reportItem = new ShareItem();
        reportItem.setMedia(SHARE_MEDIA.MORE);
        reportItem.setTitle("举报");
        reportItem.setIconRes(R.drawable.ic_share_report);
        shareItems.add(reportItem);
    }

    /**
     * Shows a panel with platforms chosen by the caller and copy link refused. The shareInfo field
     * is not updated, so the grid and collect checks in setupShareRecycler and the result listener
     * use the previously stored value; no dismiss listener is set.
     */
    public void showCustomShareDialog(Activity context, ShareInfo shareInfo, List<Integer> platforms) {
        if (shareInfo == null) return;

        WeakReference<Activity> weakReference = new WeakReference<>(context);
        Activity mContext = weakReference.get();

        loadCustomShareOptions(mContext, platforms);

        View view = mContext.getLayoutInflater().inflate(R.layout.bottom_share, null);
        view.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
        view.findViewById(R.id.rangeBar).setVisibility(View.GONE);
        view.findViewById(R.id.divider).setVisibility(View.GONE);
        view.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        view.findViewById(R.id.share_cancel).setOnClickListener(view1 -> ShareHelper.this.onSimpleCancelClick(view1));

        recyclerView = (RecyclerView) view.findViewById(R.id.share_container_recycler);
        setupShareRecycler(mContext, shareInfo, false, false, null);

        dialog = new BottomSheetDialog(mContext, R.style.Theme_Dialog_BottomSheet);
        UiStyleManager.getInstance().apply(dialog.getWindow());
        dialog.setContentView(view);
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        dialog.show();
    }

    /**
     * Shows a stored bitmap as a poster above a three-slot row (WEIXIN, WEIXIN_CIRCLE, then MORE)
     * built from the poster arrays. The row is in poster mode, so a platform tap shares the bitmap
     * itself.
     */
    public void showLocalLifePosterSheet(Activity context, ShareInfo shareInfo) {
        WeakReference<Activity> weakReference = new WeakReference<>(context);
        Activity mContext = weakReference.get();

        // 是否配置了微信AppId
        boolean noWechat = TextUtils.isEmpty(AppKeys.get("WECHAT_APPID"));
        // 这里加点就可以排列平台
        shareMedias.clear();
        // 分享的平台
        shareMedias.add(SHARE_MEDIA.WEIXIN);
        shareMedias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMedias.add(SHARE_MEDIA.MORE);

        String[] titles = mContext.getResources().getStringArray(R.array.share_texts_poster);
        TypedArray icons = mContext.getResources().obtainTypedArray(R.array.share_icons_poster);

        // 填入数据
        shareItems = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Slots 0 and 1 are the WEIXIN pair in shareMedias, so both are skipped when the key
            // is missing; the poster arrays may hold at most three entries or shareMedias.get(i)
            // fails.
            if (i == 0 || i == 1) {
                if (noWechat) {
                    continue;
                }
            }

            ShareItem item = new ShareItem();
            item.setIconRes(icons.getResourceId(i, 0));
            item.setTitle(titles[i]);
            item.setMedia(shareMedias.get(i));
            shareItems.add(item);
        }

        // 注意，记得收起icons的内存
        icons.recycle();


        View view = mContext.getLayoutInflater().inflate(R.layout.bottom_poster_share_local_life, null);
        ImageView imgPoster = view.findViewById(R.id.poster_img);
        imgPoster.setImageBitmap(shareInfo.getBitmap());
        view.findViewById(R.id.poster_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.share_container_recycler);
        setupShareRecycler(mContext, shareInfo, true, false, null);

        // 设置自定义菜单风格，点击其他地方可以展示关闭全局风格
        dialog = new BottomSheetDialog(mContext, R.style.Theme_Dialog_BottomSheet);

        // 设置全局ui
        UiStyleManager.getInstance().apply(dialog.getWindow());

        dialog.setContentView(view);
        // Opened fully expanded, with a peek height equal to the screen height, and every drag
        // snapped back to expanded, so dragging cannot collapse or close it; the close button
        // dismisses it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(DisplayUtils.getScreenHeight(mContext));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 拖动时保持展开
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        dialog.show();

    }

    /**
     * Same as showLocalLifePosterSheet, but with the local-life arrays and a four-slot row that
     * adds SINA at index 2, which is dropped when WEIBO_APPKEY is empty.
     */
    public void showLocalLifePoster(Activity context, ShareInfo shareInfo) {
        WeakReference<Activity> weakReference = new WeakReference<>(context);
        Activity mContext = weakReference.get();

        // 是否配置了微信AppId
        boolean noWechat = TextUtils.isEmpty(AppKeys.get("WECHAT_APPID"));
        // 是否配置了微博AppKey
        boolean noWeibo = TextUtils.isEmpty(AppKeys.get("WEIBO_APPKEY"));
        shareMedias.clear();
        // 分享的平台
        shareMedias.add(SHARE_MEDIA.WEIXIN);
        shareMedias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMedias.add(SHARE_MEDIA.SINA);
        shareMedias.add(SHARE_MEDIA.MORE);


        String[] titles = mContext.getResources().getStringArray(R.array.share_texts_poster_local_life);
        TypedArray icons = mContext.getResources().obtainTypedArray(R.array.share_icons_poster_local_life);

        // 填入数据
        shareItems = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {

            if (i == 0 || i == 1) {
                if (noWechat) {
                    continue;
                }
            } else if (i == 2) {
                if (noWeibo) {
                    continue;
                }
            }

            ShareItem item = new ShareItem();
            item.setIconRes(icons.getResourceId(i, 0));
            item.setTitle(titles[i]);
            item.setMedia(shareMedias.get(i));
            shareItems.add(item);
        }

        // 注意，记得收起icons的内存
        icons.recycle();


        View view = mContext.getLayoutInflater().inflate(R.layout.bottom_poster_share_local_life, null);
        ImageView img = view.findViewById(R.id.poster_img);
        img.setImageBitmap(shareInfo.getBitmap());
        view.findViewById(R.id.poster_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.share_container_recycler);
        // isPoster true makes item clicks share the shown bitmap as an image.
        setupShareRecycler(mContext, shareInfo, true, false, null);

        // 设置自定义菜单风格，点击其他地方可以展示关闭全局风格
        dialog = new BottomSheetDialog(mContext, R.style.Theme_Dialog_BottomSheet);

        // 设置全局ui
        UiStyleManager.getInstance().apply(dialog.getWindow());

        dialog.setContentView(view);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(DisplayUtils.getScreenHeight(mContext));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 拖动时保持展开
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        dialog.show();

    }

    /**
     * Builds a new ShareInfo for a poster from the URL, title, cover and ratio, then opens the
     * poster sheet. An empty pubTime becomes today's date from DateTimeUtils.formatDay, and the
     * ratio becomes the list pattern, so "16:9" gives 10. No id is set, so shares from it skip
     * postShareEvents.
     */
    public void shareUrl(String shareUrl, String coverTitle, String pubTime, String cover, String aspectRatio, Activity context) {
        ShareInfo shareInfo1 = new ShareInfo();
        shareInfo1.setShareUrl(shareUrl);
        shareInfo1.setCoverImg(cover);
        shareInfo1.setShareTitle(coverTitle);
        shareInfo1.setPubTime(StringUtils2.isEmpty(pubTime) ? DateTimeUtils.formatDay(new Date()) : pubTime);
        shareInfo1.setmListPattern(aspectRatioToType(aspectRatio));

        showPosterSheet(context, shareInfo1);

    }

    /**
     * Opens the poster pager with the poster share row. It loads the three poster slots as
     * showLocalLifePosterSheet does, builds the pages through createPosterView, and binds the row
     * in 3-column poster mode, so a platform tap captures the current page. The shareInfo field is
     * not updated.
     */
    public void showPosterSheet(Activity context, ShareInfo shareInfo) {
        WeakReference<Activity> weakReference = new WeakReference<>(context);
        Activity mContext = weakReference.get();

        // 是否配置了微信AppId
        boolean noWechat = TextUtils.isEmpty(AppKeys.get("WECHAT_APPID"));
        // 这里加点就可以排列平台
        shareMedias.clear();
        // 分享的平台
        shareMedias.add(SHARE_MEDIA.WEIXIN);
        shareMedias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMedias.add(SHARE_MEDIA.MORE);

        String[] titles = mContext.getResources().getStringArray(R.array.share_texts_poster);
        TypedArray icons = mContext.getResources().obtainTypedArray(R.array.share_icons_poster);

        // 填入数据
        shareItems = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            if (i == 0 || i == 1) {
                if (noWechat) {
                    continue;
                }
            }

            ShareItem item = new ShareItem();
            item.setIconRes(icons.getResourceId(i, 0));
            item.setTitle(titles[i]);
            item.setMedia(shareMedias.get(i));
            shareItems.add(item);
        }

        // 注意，记得收起icons的内存
        icons.recycle();


        // Removes the WEIXIN slots from shareMedias only after shareItems is built; the items
        // already hold their media, so taps are unaffected.
        if (noWechat) {
            shareMedias.remove(SHARE_MEDIA.WEIXIN);
            shareMedias.remove(SHARE_MEDIA.WEIXIN_CIRCLE);
        }


        View view = createPosterView(mContext, shareInfo);

        recyclerView = (RecyclerView) view.findViewById(R.id.share_container_recycler);
        setupShareRecycler(mContext, shareInfo, true, false, null);

        // 设置自定义菜单风格，点击其他地方可以展示关闭全局风格
        dialog = new BottomSheetDialog(mContext, R.style.Theme_Dialog_BottomSheet);

        // 设置全局ui
        UiStyleManager.getInstance().apply(dialog.getWindow());

        dialog.setContentView(view);
        dialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor((mContext.getResources().getColor(R.color.transparent)));
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(DisplayUtils.getScreenHeight(mContext));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 拖动时保持展开
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        dialog.show();

    }

    public void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    // ===================== 公共处理：统计和事件 =====================
    public final void postShareEvents(Context context, ShareInfo shareInfo, SHARE_MEDIA shareMedia) {
        if (shareInfo != null) {
            EventBus.getDefault().post(new AddCountEvent(shareInfo.id, shareInfo.type, 1));
            if (!AppConfig.isIntegralEnabled()) {
                EventBus.getDefault().post(new AddIntegralEvent(shareInfo.id, shareInfo.type, 1));
            }
            recordPageView(shareInfo);
        }
    }

    /**
     * Reports a copy-link action to AnalyticsManager; the callers run it only after the link was
     * put on the clipboard.
     */
    public void recordUmengShare(ShareInfo shareInfo) {
        if (shareInfo != null) {
            AnalyticsManager.getInstance()
                    .trackCopyLink(shareInfo.id, shareInfo.getShareTitle(), shareInfo.shareUrl,
                            shareInfo.channelId, shareInfo.getChannelName());
        }
    }

    /**
     * Sends one finished share to four sinks: AnalyticsManager with the display name,
     * AnalyticsReporter with the URL and name, ShareTracker with an AnalyticsItem, and
     * StatisticsDispatcher with a map whose share_platform comes from getPlatformCode. Called from
     * onResult for every media except WEIXIN_FAVORITE.
     */
    public final void recordShareAnalytics(Context context, ShareInfo shareInfo, SHARE_MEDIA shareMedia) {
        if (shareInfo != null) {
            AnalyticsManager.getInstance()
                    .trackShare(getPlatformName(context, shareMedia), shareInfo.id,
                            shareInfo.getShareTitle(), shareInfo.shareUrl, shareInfo.channelId, shareInfo.channelName);

            AnalyticsReporter.getInstance().report(shareInfo.shareUrl, getPlatformName(context, shareMedia));

            AnalyticsItem analyticsItem = new AnalyticsItem();
            analyticsItem.setId(shareInfo.getId());
            analyticsItem.setTitle(shareInfo.getShareTitle());
            analyticsItem.setUrl(shareInfo.getShareUrl());
            analyticsItem.setPubTime(shareInfo.getPubTime());
            analyticsItem.setChannelId(shareInfo.getChannelId());
            analyticsItem.setPicUrl(shareInfo.getSharePic());
            ShareTracker.getInstance().track(analyticsItem);

            HashMap<String, String> params = new HashMap<>();
            params.put("id", shareInfo.getId());
            params.put("title", shareInfo.getShareTitle());
            params.put("url", shareInfo.getShareUrl());
            params.put("channel_name", shareInfo.getChannelName());
            params.put("share_platform", getPlatformCode(shareMedia));
            StatisticsDispatcher.getInstance().onShareEvent(params);
        }
    }

    /**
     * Copies the content's identity into a PageInfoBean and ends page tracking; the live state is
     * added only for type 7. shareInfo must not be null, which postShareEvents checks first.
     */
    public final void recordPageView(ShareInfo shareInfo) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        pageInfoBean.setId(shareInfo.getId());
        pageInfoBean.setMediaId(shareInfo.getMediaId());
        pageInfoBean.setTitle(shareInfo.getShareTitle());
        pageInfoBean.setUrl(shareInfo.getShareUrl());
        pageInfoBean.setPubTime(shareInfo.getPubTime());
        pageInfoBean.setType(shareInfo.getType());
        if (shareInfo.getType() == 7) {
            pageInfoBean.setLiveState(shareInfo.getLiveState());
        }
        PageStatsHelper.trackPageEnd(pageInfoBean);
    }

    /**
     * Posts ShareResultEvent with the bridge's name for the platform. Callers post it when the
     * share is launched, not from the result callback, and nothing is posted for a null shareInfo.
     */
    public final void postShareCompleted(Context context, ShareInfo shareInfo, SHARE_MEDIA shareMedia) {
        if (shareInfo == null) return;
        String channel = JsBridge3.Companion.platformName(shareMedia);
        //回调
        EventBus.getDefault().post(new ShareResultEvent(channel));
    }

    /**
     * Chooses the card description. isHzPosterStyle always uses the intro template with the app
     * name. Otherwise the summary is used, else the theme's default description, each cut to 50
     * chars (an 80-char summary yields its first 50). Failing both, a single space is used under
     * the blank-intro or cover-first styles, else the template.
     */
    public String getShareDescription(Activity context, ShareInfo shareInfo) {
        if (AppConfig.isHzPosterStyle()) {
            return context.getString(R.string.share_intro_template, context.getString(R.string.app_name));
        }
        String summary = shareInfo.getShareSummary();
        String description = AppThemeInstance.getInstance().getDefaultShareDesc();
        if (!TextUtils.isEmpty(summary)) {
            return summary.length() > 50 ? summary.substring(0, 50) : summary;
        }
        if (!TextUtils.isEmpty(description)) {
            return description.length() > 50 ? description.substring(0, 50) : description;
        }
        if (AppConfig.isBlankShareIntro() || AppConfig.isCoverFirstPosterStyle()) {
            return " ";
        }
        return context.getString(R.string.share_intro_template, context.getString(R.string.app_name));
    }

    /**
     * Called when the delete entry is tapped in the main panel; the panel itself stays open.
     */
    public interface DeleteCallback {
        void onDeleteConfirmed();
    }

    /**
     * onCollectChanged receives the content's current isCollect value when collect is tapped;
     * onCollectDismissed runs when a panel closes after a share of content with an id was started.
     */
    public interface CollectListener {
        void onCollectChanged(int isCollect);

        void onCollectDismissed();
    }

    /**
     * Adds shareAppId with the site id to the share URL in place, joined with "?" or "&" depending
     * on whether a query exists. For example, "/news/1" becomes "/news/1?shareAppId=" plus the id,
     * and "/news/1?a=2" gets "&shareAppId=". A URL that already contains shareAppId is left alone,
     * so repeated taps do not stack it. Null content or an empty URL does nothing.
     */
    public final void appendShareAppId(ShareInfo shareInfo) {
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) {
            return;
        }

        if (shareInfo.getShareUrl().contains("shareAppId")) {
            return;
        }

        String url = shareInfo.getShareUrl();
        String appendParam = "shareAppId";
        String value = AppThemeInstance.getInstance().getSiteId();

        String separator = url.contains("?") ? "&" : "?";
        String newUrl = String.format("%s%s%s=%s", url, separator, appendParam, value);

        shareInfo.setShareUrl(newUrl);
    }

    /**
     * One panel entry: an icon resource, the label used for click dispatch, the platform for share
     * entries, and an action code in which 2 marks delete.
     */
    public static class ShareItem {
        public int iconRes;
        public String title;
        public SHARE_MEDIA media;
        public int action;

        public static String titleOf(ShareItem item) {
            return item.title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        public SHARE_MEDIA getMedia() {
            return media;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMedia(SHARE_MEDIA media) {
            this.media = media;
        }

        public void setAction(int action) {
            this.action = action;
        }
    }

}
