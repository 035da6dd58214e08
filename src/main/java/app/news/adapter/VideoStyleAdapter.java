/*
 * Extends the news list with three horizontal-video item types. A video item picks one of them
 * from the channel alias and the theme's horizontal video style. The same alias also swaps in
 * custom like and liked icons, and the liked icon is tinted with the theme color. Other items keep
 * the parent's choices.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsHorVideoStyle1Holder;
import com.dravator.basic.core.holder.NewsHorVideoStyle2Holder;
import com.dravator.basic.core.holder.NewsHorVideoStyle3Holder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class VideoStyleAdapter extends NewsListAdapter {

    public VideoStyleAdapter(Context context) {
        super(context);
        // These ids must match the values getItemType returns for video items.
        registerItemType(10008, R.layout.news_item_hor_video_style_1, NewsHorVideoStyle1Holder.class);
        registerItemType(10009, R.layout.news_item_hor_video_style_2, NewsHorVideoStyle2Holder.class);
        registerItemType(10010, R.layout.news_item_hor_video_style_3, NewsHorVideoStyle3Holder.class);
    }

    @Override
    public Drawable getLikeIcon() {
        // Only this one channel alias gets the custom like icon; any other alias uses the parent's
        // icon.
        if (TextUtils.equals(getChannelAlias(), "sptuijian")) {
            return ContextCompat.getDrawable(context, R.drawable.ic_lj_video_like);
        }
        return super.getLikeIcon();
    }

    @Override
    public int getItemType(NewsItemBean item) {
        // Content types 4 and 14 take the video path. For example, a type-4 item outside that
        // channel becomes 10009 with style 2, 10008 with style 1 and 103 with any other style.
        if (item.getContentType() == 4 || item.getContentType() == 14) {
            // 横版视频频道
            if (TextUtils.equals(getChannelAlias(), "sptuijian")) {
                return 10010;
            }
            int videoStyle = AppThemeInstance.getInstance().getHorizontalVideoChannelStyle();
            if (videoStyle == 2) {
                return 10009;
            } else if (videoStyle == 1) {
                return 10008;
            }
            return 103;
        }
        return super.getItemType(item);
    }

    @Override
    public Drawable getLikedIcon() {
        if (TextUtils.equals(getChannelAlias(), "sptuijian")) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_lj_video_liked);
            if (drawable != null) {
                // SRC_ATOP tints the icon's opaque pixels with themeColor. If the drawable cannot
                // be loaded, the parent's icon is used instead.
                drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                return drawable;
            }
        }
        return super.getLikedIcon();
    }

}
