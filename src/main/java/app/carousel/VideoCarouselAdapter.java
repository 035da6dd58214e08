/*
 * Binds carousel items with an image and a play button shown only for video items. The image's own
 * corners are forced to 0, while the surrounding video container follows the rounded-image
 * setting. Either the default layout or a supplied one is used, and it must contain ivImg,
 * iv_video_play_btn and video_player_container.
 */
package app.carousel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class VideoCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    public VideoCarouselAdapter(List<T> list) {
        this(R.layout.layout_carousel_jxxw_home_1, list);
    }

    public VideoCarouselAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        RCImageView ivImg = holder.itemView.findViewById(R.id.ivImg);
        ImageView ivVideoPlayBtn = holder.itemView.findViewById(R.id.iv_video_play_btn);
        ivVideoPlayBtn.setVisibility(data.isVideoNews() ? View.VISIBLE : View.GONE);

        boolean roundImg = BaseApplication.instance().isRoundImg();

        ImageLoader.display(0, holder.itemView.getContext(), ivImg, data.getCarouselImg(),
                R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // The image radius is reset to 0 on every bind, whatever the setting says.
        ivImg.setRadius(0);

        RCRelativeLayout video_player_container = holder.itemView.findViewById(R.id.video_player_container);
        // Only the container rounds its corners: 4 dp when the setting is on, 0 when it is off.
        video_player_container.setRadius(com.blankj.utilcode.util.SizeUtils.dp2px(roundImg ? 4F : 0F));
    }
}
