/*
 * Binds carousel items with a title, an image, a play button for video items and a video
 * container. Both the image and the container get corners from the app-wide rounded-image setting.
 */
package app.carousel;

import android.view.View;
import android.widget.ImageView;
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

import app.util.ImageLoader;

public class TitledVideoCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    public TitledVideoCarouselAdapter(List<T> list) {
        this(R.layout.layout_carousel_shsj_home, list);
    }

    public TitledVideoCarouselAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        // Screen readers get the title as the description of the whole item. The title text is set
        // without an empty check, so its view is never hidden here.
        holder.itemView.setContentDescription(data.getCarouselTitle());
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(data.getCarouselTitle());
        RCImageView ivImg = holder.itemView.findViewById(R.id.ivImg);
        ImageView ivVideoPlayBtn = holder.itemView.findViewById(R.id.iv_video_play_btn);
        // The play button shows only for video news and is hidden for everything else.
        ivVideoPlayBtn.setVisibility(data.isVideoNews() ? View.VISIBLE : View.GONE);

        boolean roundImg = BaseApplication.instance().isRoundImg();

        ImageLoader.display(0, holder.itemView.getContext(), ivImg, data.getCarouselImg(),
                R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // The image and the container both get 4 dp corners when the setting is on, and 0 when it
        // is off.
        ivImg.setRadius(com.blankj.utilcode.util.SizeUtils.dp2px(roundImg ? 4F : 0F));

        RCRelativeLayout video_player_container = holder.itemView.findViewById(R.id.video_player_container);
        video_player_container.setRadius(com.blankj.utilcode.util.SizeUtils.dp2px(roundImg ? 4F : 0F));
    }
}
