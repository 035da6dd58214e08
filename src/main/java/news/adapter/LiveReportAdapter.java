/*
 * Renders a live-report timeline in which each LiveReportBean's item type picks one of seven
 * layout registrations. Every row first gets a shared header: reporter name, formatted creation
 * time, content, and a dot drawn with a themed ring. convert then dispatches on type to bind
 * nothing more, one, two or four pictures, or a video cover in 16:9 or 9:16. Picture-set clicks
 * open the photo-detail route with every URL comma-joined and the tapped index. Big-picture and
 * video clicks open the report through RouteNavigator. Every handler then clicks the row's root
 * view. All image loads go through loadImage, which applies the app's rounded-corner setting.
 */
package news.adapter;

import app.util.DeviceUtils2;
import app.util.ImageLoader;
import app.util2.RouteNavigator;
import app.config.DateUtils2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveReportAdapter extends BaseMultiItemQuickAdapter<LiveReportBean, BaseViewHolder> {
    public final int columnCount;
    /**
     * One drawable instance is shared as the background of every row's dot. It is built once in
     * the constructor.
     */
    public GradientDrawable strokeDrawable;

    /**
     * Types 4, 5 and 6 share the item_live_video layout. convert tells them apart: 4 and 5 get a
     * wide 16:9 cover, 6 a narrow 9:16 one.
     */
    public LiveReportAdapter(Context context) {
        columnCount = 3;
        addItemType(1, R.layout.item_live_list_nopic);
        addItemType(2, R.layout.item_live_list_bigonepic);
        addItemType(3, R.layout.item_live_list_two_pic);
        addItemType(7, R.layout.item_live_list_four_pic);
        addItemType(4, R.layout.item_live_video);
        addItemType(5, R.layout.item_live_video);
        addItemType(6, R.layout.item_live_video);
        // This must run in the constructor, because bindHeader hands strokeDrawable to every row
        // and a null drawable would leave the dot without a background.
        initStrokeDrawable(context);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveReportBean item) {
        // 绑定头部视图逻辑
        bindHeader(holder, item);

        // Type 1 shows only the header. Unknown types also end up with just the header, because
        // the default branch binds nothing.
        switch (item.getItemType()) {
            case 1:
                // 仅头部，无额外内容
                break;
            case 2:
                bindBigPicItem(holder, item);
                break;
            case 3:
                bindTwoPicItem(holder, item);
                break;
            case 7:
                bindFourPicItem(holder, item);
                break;
            case 4:
            case 5:
                bindWideVideoItem(holder, item);
                break;
            case 6:
                bindVideoItem(holder, item);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定头部视图（名称、日期、内容、小圆点）
     */
    public final void bindHeader(BaseViewHolder holder, LiveReportBean item) {
        // DateUtils2.formatTime gets the creation time with its second argument set to true.
        holder.setText(R.id.tv_name, item.getReporterName())
                .setText(R.id.tv_date, DateUtils2.formatTime(item.getCreatetime(), true))
                .setText(R.id.tv_content, item.getContent());

        ImageView vPoint = holder.getView(R.id.vPoint);
        // Every row's dot gets the same drawable object, so changing strokeDrawable later would
        // affect all dots on screen.
        vPoint.setBackground(strokeDrawable);
    }

    /**
     * 绑定四张图片
     */
    public final void bindFourPicItem(BaseViewHolder holder, LiveReportBean item) {
        ImageView iv1 = holder.getView(R.id.iv_cell_news_list_pic1);
        ImageView iv2 = holder.getView(R.id.iv_cell_news_list_pic2);
        ImageView iv3 = holder.getView(R.id.iv_cell_news_list_pic3);
        ImageView iv4 = holder.getView(R.id.iv_cell_news_list_pic4);

        loadPic(iv1, item.getReportImg1_s());
        loadPic(iv2, item.getReportImg2_s());
        loadPic(iv3, item.getReportImg3_s());
        loadPic(iv4, item.getReportImg4_s());

        // The list keeps all four URLs in display order, so the index each click passes lines up
        // with the tapped image. Empty or null URLs stay in the list as they are.
        List<String> picList = new ArrayList<>();
        picList.add(item.getReportImg1_s());
        picList.add(item.getReportImg2_s());
        picList.add(item.getReportImg3_s());
        picList.add(item.getReportImg4_s());

        // Each listener captures this row's picList and holder, so a rebind replaces the listeners
        // with ones holding the new item's URLs.
        iv1.setOnClickListener(v -> onFourPicClick0(picList, holder, v));
        iv2.setOnClickListener(v -> onFourPicClick1(picList, holder, v));
        iv3.setOnClickListener(v -> onFourPicClick2(picList, holder, v));
        iv4.setOnClickListener(v -> onFourPicClick3(picList, holder, v));
    }

    /**
     * Opens photo detail at index 0 with all URLs joined by commas. It then performs a click on
     * the row root, so any click handling attached to the root also runs.
     */
    public static void onFourPicClick0(List<String> picList, BaseViewHolder holder, View v) {
        ARouter.getInstance().build("/news/photoDetail")
                .withString("picString", RouteNavigator.joinWithComma(picList))
                .withInt("photo_index", 0)
                .navigation();
        holder.getView(R.id.root).performClick();
    }

    /**
     * Same as the index-0 handler, but photo detail opens on the second picture.
     */
    public static void onFourPicClick1(List<String> picList, BaseViewHolder holder, View v) {
        ARouter.getInstance().build("/news/photoDetail")
                .withString("picString", RouteNavigator.joinWithComma(picList))
                .withInt("photo_index", 1)
                .navigation();
        holder.getView(R.id.root).performClick();
    }

    /**
     * Opens photo detail on the third picture, then clicks the row root.
     */
    public static void onFourPicClick2(List<String> picList, BaseViewHolder holder, View v) {
        ARouter.getInstance().build("/news/photoDetail")
                .withString("picString", RouteNavigator.joinWithComma(picList))
                .withInt("photo_index", 2)
                .navigation();
        holder.getView(R.id.root).performClick();
    }

    /**
     * Opens photo detail on the fourth picture, then clicks the row root.
     */
    public static void onFourPicClick3(List<String> picList, BaseViewHolder holder, View v) {
        ARouter.getInstance().build("/news/photoDetail")
                .withString("picString", RouteNavigator.joinWithComma(picList))
                .withInt("photo_index", 3)
                .navigation();
        holder.getView(R.id.root).performClick();
    }

    /**
     * 绑定视频项
     */
    public final void bindVideoItem(BaseViewHolder holder, LiveReportBean item) {
        // The portrait cover reuses the first-picture view id from the shared video layout.
        ImageView ivVideoCover = holder.getView(R.id.iv_cell_news_list_pic1);
        // 设置 9:16 比例
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivVideoCover.getLayoutParams();
        // The 80 dp of margins is subtracted before halving. For example, on a 1080 px screen at
        // density 3, 80 dp is 240 px, which leaves 840.
        float screenWidth = DeviceUtils2.getScreenWidthFloat(getContext()) - DeviceUtils2.dpToPxGlobal(80.0F);
        // The cast binds to screenWidth before the division, so this is integer division: 840
        // becomes 420 px, and an odd width such as 841 also becomes 420.
        int videoWidth = (int) (screenWidth) / 2;
        params.width = videoWidth;
        // With the width fixed, the 9:16 ratio makes ConstraintLayout derive the height: 420 px
        // wide gives 746 px tall.
        params.dimensionRatio = "9:16";
        ivVideoCover.setLayoutParams(params);

        // 加载视频封面
        loadVideoCover(ivVideoCover, item.getVideoCover_s());

        // 设置点击事件
        holder.getView(R.id.real).setOnClickListener(v -> onVideoFrameClick(item, holder, v));
        // The frame and the play button both open the same report, so either tap behaves
        // identically.
        holder.getView(R.id.startplay).setOnClickListener(v -> onVideoStartClick(item, holder, v));
    }

    /**
     * Opens the report detail for this item and then clicks the row root.
     */
    public static void onVideoStartClick(LiveReportBean item, BaseViewHolder holder, View v) {
        RouteNavigator.openLiveReport(item);
        holder.getView(R.id.root).performClick();
    }

    /**
     * Frame taps do the same as the play button: open the report, then click the root.
     */
    public static void onVideoFrameClick(LiveReportBean item, BaseViewHolder holder, View v) {
        RouteNavigator.openLiveReport(item);
        holder.getView(R.id.root).performClick();
    }

    /**
     * 绑定大图项
     */
    public final void bindBigPicItem(BaseViewHolder holder, LiveReportBean item) {
        // Only the first report image is shown. It loads with the 3:2 default image.
        ImageView ivBigPic = holder.getView(R.id.iv_cell_news_list_pic1);
        loadPic(ivBigPic, item.getReportImg1_s());
        ivBigPic.setOnClickListener(v -> onBigPicClick(item, holder, v));
    }

    /**
     * Tapping the big picture opens the full report rather than the photo viewer, then clicks the
     * row root.
     */
    public static void onBigPicClick(LiveReportBean item, BaseViewHolder holder, View v) {
        RouteNavigator.openLiveReport(item);
        holder.getView(R.id.root).performClick();
    }

    /**
     * 绑定宽视频项
     */
    public final void bindWideVideoItem(BaseViewHolder holder, LiveReportBean item) {
        // Types 4 and 5 reuse the video layout that type 6 may have narrowed, so width and ratio
        // are reset here on every bind.
        ImageView ivVideoCover = holder.getView(R.id.iv_cell_news_list_pic1);
        // 设置 16:9 比例
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivVideoCover.getLayoutParams();
        // MATCH_PARENT together with the 16:9 ratio lets ConstraintLayout derive the height from
        // the full available width.
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        params.dimensionRatio = "16:9";
        ivVideoCover.setLayoutParams(params);

        // 加载视频封面
        loadPicWithDefault(ivVideoCover, item.getVideoCover_s(), R.drawable.vc_default_image_16_9);

        // 设置点击事件
        holder.getView(R.id.real).setOnClickListener(v -> onWideVideoFrameClick(item, holder, v));
        holder.getView(R.id.startplay).setOnClickListener(v -> onWideVideoStartClick(item, holder, v));
    }

    /**
     * The play button opens the report through RouteNavigator, then clicks the row root.
     */
    public static void onWideVideoStartClick(LiveReportBean item, BaseViewHolder holder, View v) {
        RouteNavigator.openLiveReport(item);
        holder.getView(R.id.root).performClick();
    }

    /**
     * The frame click is identical to the play-button click.
     */
    public static void onWideVideoFrameClick(LiveReportBean item, BaseViewHolder holder, View v) {
        RouteNavigator.openLiveReport(item);
        holder.getView(R.id.root).performClick();
    }

    /**
     * 绑定两张图片
     */
    public final void bindTwoPicItem(BaseViewHolder holder, LiveReportBean item) {
        // Two-picture rows load each image with the 3:2 default and build their own two-entry list
        // for the photo viewer.
        ImageView iv1 = holder.getView(R.id.iv_cell_news_list_pic1);
        ImageView iv2 = holder.getView(R.id.iv_cell_news_list_pic2);

        loadPic(iv1, item.getReportImg1_s());
        loadPic(iv2, item.getReportImg2_s());
        List<String> picList = new ArrayList<>();
        picList.add(item.getReportImg1_s());
        picList.add(item.getReportImg2_s());
        iv1.setOnClickListener(v -> onTwoPicClick0(picList, holder, v));
        iv2.setOnClickListener(v -> onTwoPicClick1(picList, holder, v));
    }

    /**
     * Opens photo detail on the first of the two pictures, then clicks the row root.
     */
    public static void onTwoPicClick0(List<String> picList, BaseViewHolder holder, View v) {
        ARouter.getInstance().build("/news/photoDetail")
                .withString("picString", RouteNavigator.joinWithComma(picList))
                .withInt("photo_index", 0)
                .navigation();
        holder.getView(R.id.root).performClick();
    }

    /**
     * Opens photo detail on the second picture, then clicks the row root.
     */
    public static void onTwoPicClick1(List<String> picList, BaseViewHolder holder, View v) {
        ARouter.getInstance().build("/news/photoDetail")
                .withString("picString", RouteNavigator.joinWithComma(picList))
                .withInt("photo_index", 1)
                .navigation();
        holder.getView(R.id.root).performClick();
    }

    /**
     * 初始化小圆点的 Drawable
     */
    public final void initStrokeDrawable(Context context) {
        // The ring is 1.5 dp wide in the app theme color, filled white, and oval. The theme color
        // is read once, here, so a later theme change won't reach this drawable.
        strokeDrawable = new GradientDrawable();
        strokeDrawable.setStroke(
                (int) DeviceUtils2.dpToPxGlobal(1.5f),
                AppThemeInstance.getInstance().getThemeColor()
        );
        strokeDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        strokeDrawable.setShape(GradientDrawable.OVAL);
    }

    /**
     * 加载图片（默认占位图）
     */
    public final void loadPic(ImageView imageView, Object model) {
        // Defaults to the 3:2 image from the common module's resources for both the placeholder
        // and the error image.
        loadPicWithDefault(imageView, model, com.dravator.basic.common.R.drawable.vc_default_image_3_2);
    }

    /**
     * 加载图片（指定占位图）
     */
    public final void loadPicWithDefault(ImageView imageView, Object model, int defaultDrawable) {
        // The same drawable is used for both the loading and the failure state.
        loadImage(imageView, model, defaultDrawable, defaultDrawable);
    }

    /**
     * 通用图片加载逻辑
     */
    public final void loadImage(ImageView imageView, Object model, int placeHolderResId, int errorResId) {
        // RCImageView rounds its own corners, getting a 3 dp radius or 0 from the app setting, and
        // always loads with mode 0. Any other ImageView switches the loader mode to 2 when
        // rounding is on.
        if (imageView instanceof RCImageView) {
            RCImageView roundImageView = (RCImageView) imageView;
            if (BaseApplication.instance().isRoundImg()) {
                roundImageView.setRadius(SizeUtils.dp2px(3.0F));
            } else {
                roundImageView.setRadius(0);
            }
            ImageLoader.load(0, getContext(), imageView, model, placeHolderResId, errorResId);
        } else {
            if (BaseApplication.instance().isRoundImg()) {
                ImageLoader.load(2, getContext(), imageView, model, placeHolderResId, errorResId);
            } else {
                ImageLoader.load(0, getContext(), imageView, model, placeHolderResId, errorResId);
            }
        }
    }

    /**
     * 加载视频封面（使用 9:16 比例的占位图）
     */
    public final void loadVideoCover(ImageView imageView, Object model) {
        loadPicWithDefault(imageView, model, com.dravator.basic.common.R.drawable.vc_default_image_9_16);
    }
}
