/*
 * Binds carousel items with a title, an image and a video player container whose corners follow
 * the app-wide rounded-image setting. The setting is read on every bind, so a change shows on the
 * next bind. The layout is fixed by the constructor.
 */
package app.carousel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;
import app.util2.FontManager;

public class RoundedVideoCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    public RoundedVideoCarouselAdapter(List<T> list) {
        super(R.layout.layout_carousel_seven, list);
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        RCRelativeLayout video_player_container = holder.itemView.findViewById(R.id.video_player_container);
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        ImageView ivImg = holder.itemView.findViewById(R.id.ivImg);

        String title = data.getCarouselTitle();
        // A null or empty title hides the text view. A non-empty one may get the fallback
        // typeface, then gets its text and is made visible again, which a recycled view needs.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            if (AppFeatureConfig.isCustomTypefaceEnabled()) {
                tvTitle.setTypeface(FontManager.getInstance().createFallbackTypeface());
            }
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        boolean roundImg = BaseApplication.instance().isRoundImg();
        // The rounded setting chooses the ImageLoader mode, 2 when on and 0 when off. The
        // container below gets the matching 4 dp or zero corners.
        ImageLoader.display(roundImg ? 2 : 0,
                holder.itemView.getContext(), ivImg, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        if (roundImg) {
            video_player_container.setRadius(com.blankj.utilcode.util.SizeUtils.dp2px(4F));
        } else {
            video_player_container.setRadius(0);
        }
    }
}
