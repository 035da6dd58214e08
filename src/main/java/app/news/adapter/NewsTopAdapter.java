/*
 * Binds top news rows: an HTML title whose size and color follow the app's theme flags, a
 * formatted publish time, and a marker icon styled per theme. Views are looked up with
 * getViewOrNull, so layouts without some of them still bind. After the theme styling, appDotStyle
 * can override the marker and the title color. A payload bind starts or stops the title marquee.
 */
package app.news.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee3TextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.config.AppConfig;
import app.config.DateUtils2;
import app.util.DeviceUtils2;

public class NewsTopAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {

    /**
     * Optional list background, null unless passed in; appDotStyle reads it to choose between
     * light and dark text.
     */
    public final Drawable background;

    public NewsTopAdapter(int layoutResId, @Nullable List<NewsItemBean> data) {
        this(layoutResId, null, data);
    }

    public NewsTopAdapter(int layoutResId, Drawable background, @Nullable List<NewsItemBean> data) {
        super(layoutResId, data);
        this.background = background;
    }

    @Override
    public void convert(BaseViewHolderKt holder, NewsItemBean item) {
        // The theme checks run in sequence and later ones win. For example, with both the rounded
        // and the dark style flags on, the title ends up 16sp and white.
        TextView tv2 = holder.getViewOrNull(R.id.tv_top_new);
        if (tv2 != null) {
            tv2.setText(Html.fromHtml(item.getTitle()));
            if (AppConfig.isBlueTheme()) {
                tv2.setTextSize(18);
            }
            if (AppConfig.isSpecialChannelEnabled() || AppConfig.isGreenTheme()) {
                tv2.setTextSize(16);
            }
            if (AppConfig.isRoundedStyle()) {
                tv2.setTextSize(16);
                tv2.setTextColor(Color.BLACK);
            }
            if (AppConfig.isDarkStyle() || AppConfig.isWhiteCornerStyle()) {
                tv2.setTextSize(16);
                tv2.setTextColor(Color.WHITE);
            }
        }

        TextView tv = holder.getViewOrNull(R.id.tv_news_time);
        if (tv != null) {
            tv.setText(DateUtils2.formatPublishTime(item.getPublishTime()));
        }
        ImageView ivTopNews = holder.getViewOrNull(R.id.ivTopNews);
        if (ivTopNews != null) {
            // 特定样式触发
            if (AppConfig.isSpecialStyle() || AppConfig.isRoundedStyle()) {
                ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
            } else {
                // 其他样式（相对于特定样式）
                if (AppConfig.isGreenTheme()) {
                    ivTopNews.setImageResource(R.drawable.shape_circular_green);
                } else if (AppConfig.isBlueTheme()) {
                    ivTopNews.setImageResource(R.drawable.shape_circular_theme_blue);
                } else if (AppConfig.isWhiteCornerStyle()) {
                    ivTopNews.setImageResource(R.drawable.shape_circular_white_corner1);
                } else if (AppConfig.isDarkStyle()) {
                    ivTopNews.setVisibility(View.GONE);
                } else { // 普通样式
                    // The default style recolors the ring drawn by the view's background, and only
                    // when that background is a GradientDrawable.
                    Drawable drawable = ivTopNews.getBackground();
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setStroke(SizeUtils.dp2px(2), AppThemeInstance.getInstance().getThemeColor());
                    }
                }
            }
        }
        // Runs last so the dot style overrides the marker and title color set above.
        appDotStyle(holder, ivTopNews, tv2);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt holder, NewsItemBean item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
        // Only Integer payloads equal to the two NewsListAdapter constants have an effect. The
        // play-state value starts the marquee, the like-state value stops it, and other payloads
        // are ignored.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    // In layouts that receive these payloads, the title view must be a
                    // Marquee3TextView.
                    Marquee3TextView textView = holder.getView(R.id.tv_top_new);
                    if (((Integer) payload) == NewsListAdapter.PAYLOAD_PLAY_STATE) {
                        textView.startMarquee();
                    } else if (((Integer) payload) == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                        textView.stopMarquee();
                    }

                }
            }
        }
    }

    /**
     * dot样式
     */
    private void appDotStyle(BaseViewHolderKt holder, ImageView ivTopNews, TextView tvTopNew) {
        // Needs both views; it resizes the marker to a 4dp square showing a white circle.
        if (AppConfig.isDotStyle() && ivTopNews != null && tvTopNew != null) {
            ViewGroup.LayoutParams layoutParams = ivTopNews.getLayoutParams();
            layoutParams.height = (int) DeviceUtils2.dpToPx(getContext(), 4);
            layoutParams.width = (int) DeviceUtils2.dpToPx(getContext(), 4);
            ivTopNews.setImageResource(R.drawable.shape_circular_white);
            // Text and marker turn white only over a solid background color other than white. Any
            // other or missing background keeps the day/night text color and a theme-tinted
            // marker.
            if (background != null && background instanceof ColorDrawable && ((ColorDrawable) background).getColor() != Color.WHITE) {
                tvTopNew.setTextColor(Color.WHITE);
                ivTopNews.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                tvTopNew.setTextColor(ContextCompat.getColor(getContext(), R.color.day_black_night_white));
                ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
            }
        }
    }
}
