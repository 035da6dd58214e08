/*
 * Binds carousel items with an image, an optional title over a gradient bar, and a video
 * container. All of their corners follow the app-wide rounded-image setting, which is read on each
 * bind. Every bind sets visibility, text, radii and backgrounds explicitly, so a recycled view
 * keeps nothing from its previous item. The title's line count comes from maxLines, which
 * setMaxLines changes for later binds only.
 */
package app.carousel;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;
import app.util2.FontManager;

public class CornerCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    /**
     * Passed to setLines, so the title always takes exactly this many lines of height rather than
     * up to that many. The default is 2.
     */
    public int maxLines = 2;

    public CornerCarouselAdapter(List<T> list) {
        this(R.layout.layout_carousel_corner, list);
    }

    public CornerCarouselAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        RelativeLayout ivImgContainer = holder.itemView.findViewById(R.id.rl_container);
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        RCImageView ivImg = holder.itemView.findViewById(R.id.ivImg);

        String title = data.getCarouselTitle();
        // A null or empty title hides the text view. The typeface, text and line count are applied
        // only to titles that are shown.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            if (AppFeatureConfig.isCustomTypefaceEnabled()) {
                tvTitle.setTypeface(FontManager.getInstance().createFallbackTypeface());
            }
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setLines(maxLines);
        }
        boolean roundImg = BaseApplication.instance().isRoundImg();
        // The container's radius is set only when it really is an RCRelativeLayout. A plain
        // RelativeLayout, or a missing view, fails the instanceof check and is left as it is.
        if (ivImgContainer instanceof RCRelativeLayout) {
            ((RCRelativeLayout) ivImgContainer).setRadius(com.blankj.utilcode.util.SizeUtils.dp2px(roundImg ? 4F : 0F));
        }

        ImageLoader.display(0, holder.itemView.getContext(), ivImg, data.getCarouselImg(),
                R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // The rounded setting gives 4 dp corners, or 0 when it is off. This value is applied to
        // the container, the image and the video player container alike.
        ivImg.setRadius(com.blankj.utilcode.util.SizeUtils.dp2px(roundImg ? 4F : 0F));

        FrameLayout flBottom = holder.itemView.findViewById(R.id.fl_container);
        // The bar's gradient drawable matches the corners, rounded or square. The bar hides when
        // the item asks not to show its title, even if the title text is set.
        flBottom.setBackgroundResource(roundImg ? R.drawable.shape_text_bg_gradient_corner : R.drawable.shape_text_bg_gradient_no_corner);
        flBottom.setVisibility(data.isNotShowCarouseTitle() ? View.GONE : View.VISIBLE);

        RCRelativeLayout video_player_container = holder.itemView.findViewById(R.id.video_player_container);
        video_player_container.setRadius(com.blankj.utilcode.util.SizeUtils.dp2px(roundImg ? 4F : 0F));
    }
}
