/*
 * Adapter for the live-hall tabs (live, upcoming, replay). Every cell is forced to a width
 * computed once from the screen size. Each bind loads the live cover with Glide, colors the title
 * by selection state, and shows a state badge only for live types 1 to 3.
 */
package news.adapter;

import app.util.DeviceUtils2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Description: 直播厅 直播中 直播预告 直播回顾 tab 列表
 */
public class LiveSceneAdapter extends BaseQuickAdapter<LiveReportBean, BaseViewHolder> {

    /**
     * Computed once in the constructor and applied to every cell, so a later change in screen
     * width is not reflected.
     */
    public final int itemWidth;

    public LiveSceneAdapter(Context context) {
        super(R.layout.item_live_scene);
        // 按屏幕宽度计算 item 的宽度
        int screenWidth = DeviceUtils2.getScreenWidth(context);
        // This gives two cells per row after 50 dp of spacing. For example, a 1080 px screen at
        // density 3 gives 50 dp = 150 px, and (1080 - 150) / 2 = 465 px per cell, rounded down.
        itemWidth = (screenWidth - (int) DeviceUtils2.dpToPxGlobal(50.0F)) / 2;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveReportBean item) {
        // 重新设置 item 的宽度
        ConstraintLayout clContainer = holder.getView(R.id.cl_container);
        // The width is reset on every bind so a recycled container can't keep a width from its
        // layout XML.
        ViewGroup.LayoutParams layoutParams = clContainer.getLayoutParams();
        layoutParams.width = itemWidth;
        clContainer.setLayoutParams(layoutParams);

        RCImageView ivImage = holder.getView(R.id.iv_image);
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                .load(item.getLiveCover_s())
                .placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9);
        requestBuilder.into(ivImage);

        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        // A selected item gets the current theme color, and every other item goes back to
        // color_33. Setting both branches keeps a recycled row from keeping the highlight.
        if (item.isSelect()) {
            tv_title.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        } else {
            tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
        }

        ImageView ivState = holder.getView(R.id.iv_state);
        // The badge is set as a background, not an image. Types 1 to 3 make it visible again, and
        // any other type hides it with GONE so it takes no space.
        switch (item.getLiveType()) {
            case 1:
                ivState.setBackgroundResource(R.drawable.ic_live_notice);
                ivState.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivState.setBackgroundResource(R.drawable.ic_live_living2);
                ivState.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivState.setBackgroundResource(R.drawable.ic_live_review);
                ivState.setVisibility(View.VISIBLE);
                break;
            default:
                ivState.setVisibility(View.GONE);
                break;
        }
    }
}
