/*
 * Shows pinned news as a scrolling marquee line with an icon, one title per row. convert picks the
 * text and icon colors from the background drawable and the app style, sets the font size, wires
 * the click to open the news item and starts the marquee. Payload updates pause or resume the
 * marquee, and marquee loop and end events are forwarded to marqueeListener.
 */
package app.news.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee2TextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.config.AppConfig;
import app.util2.RouteNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 置顶新闻列表
 */
public class TopNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {

    /**
     * One listener is shared by all rows; each row reads this field when an event fires, so it can
     * be set or replaced after rows are bound.
     */
    public Marquee2TextView.OnMarqueeListener marqueeListener;
    /**
     * Decides the color scheme: a solid ColorDrawable other than white gets white text and icon,
     * while any other drawable, or none, gets day/night text and the theme color on the icon.
     */
    public final Drawable backgroundDrawable;

    public TopNewsAdapter(int layoutResId, Drawable backgroundDrawable, List<NewsItemBean> data) {
        super(layoutResId, data);
        this.backgroundDrawable = backgroundDrawable;
    }

    @Override
    public void convert(BaseViewHolderKt helper, final NewsItemBean item) {
        final Marquee2TextView mTvTopNew = helper.getViewOrNull(R.id.tv_top_new);
        ImageView ivTopNews = helper.getViewOrNull(R.id.ivTopNews);
        if (backgroundDrawable != null) {
            if (backgroundDrawable instanceof ColorDrawable && ((ColorDrawable)backgroundDrawable).getColor() != Color.WHITE) {
                // 设置背景为纯色，且颜色不为白色
                mTvTopNew.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                ivTopNews.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                mTvTopNew.setTextColor(ContextCompat.getColor(getContext(), R.color.day_black_night_white));
                ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
            }
        } else {
            mTvTopNew.setTextColor(ContextCompat.getColor(getContext(), R.color.day_black_night_white));
            ivTopNews.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
        }
        // The white style overrides the colors picked above: the icon is hidden and the text is
        // forced to white.
        if (AppConfig.isWhiteTopNewsStyle()) {
            ivTopNews.setVisibility(View.GONE);
            mTvTopNew.setTextColor(Color.WHITE);
        }
        int textSizeId = AppConfig.isSmallFontSize() ? com.dravator.basic.common.R.dimen.sp_14 : com.dravator.basic.common.R.dimen.sp_16;
        // The text size is read as a dimension in pixels and passed through SizeUtils.px2sp before
        // setTextSize.
        mTvTopNew.setTextSize(SizeUtils.px2sp(getContext().getResources().getDimensionPixelSize(textSizeId)));
        // The click opens the item captured at this bind and is replaced whenever the row is
        // rebound.
        mTvTopNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openNewsItem(getContext(), item);
            }
        });
        mTvTopNew.setOnMarqueeListener(new Marquee2TextView.OnMarqueeListener() {
            @Override
            public void onMarqueeLoop() {
                if (marqueeListener != null) {
                    marqueeListener.onMarqueeLoop();
                }
            }

            @Override
            public void onMarqueeEnd() {
                if (marqueeListener != null) {
                    marqueeListener.onMarqueeEnd();
                }
            }
        });
        mTvTopNew.setText(item.getTitle());
        mTvTopNew.startMarquee();
    }

    @Override
    public void convert(BaseViewHolderKt helper, NewsItemBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
        // Partial refreshes touch only the marquee: a PAYLOAD_PLAY_STATE integer pauses it,
        // PAYLOAD_LIKE_STATE resumes it, and any other value or non-integer payload is ignored, so
        // colors, text and listeners stay as last bound.
        if (!payloads.isEmpty()) {
            for (final Object payload : payloads) {
                if (payload instanceof Integer) {
                    Marquee2TextView marquee2TextView = helper.getView(R.id.tv_top_new);
                    if (((Integer) payload).intValue() == NewsListAdapter.PAYLOAD_PLAY_STATE) {
                        marquee2TextView.pauseMarquee();
                    } else if (((Integer) payload).intValue() == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                        marquee2TextView.resumeMarquee();
                    }
                }
            }
        }
    }

    public void setMarqueeListener(Marquee2TextView.OnMarqueeListener marqueeListener) {
        this.marqueeListener = marqueeListener;
    }
}
