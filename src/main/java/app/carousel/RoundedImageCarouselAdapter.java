/*
 * Shows only the carousel image of each item, in an RCImageView found as ivImg in either the
 * default layout or a supplied one.
 */
package app.carousel;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import app.util.ImageLoader;

public class RoundedImageCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    public RoundedImageCarouselAdapter(List<T> list) {
        this(R.layout.layout_carousel_sgy_home, list);
    }

    public RoundedImageCarouselAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        RCImageView iv_carousel = holder.itemView.findViewById(R.id.ivImg);
        ImageLoader.display(0, holder.itemView.getContext(), iv_carousel, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // Whatever radius the layout gave ivImg is overridden with 0 on every bind, after the load
        // has been started.
        iv_carousel.setRadius(0);
    }
}
