/*
 * Binds each carousel item into a banner page by setting its title and loading its image. The
 * image corners are then rounded or left square according to an app-wide setting.
 */
package app.carousel;

import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;
import app.util.ImageLoader;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

/**
 * 滚动图
 */
public class CarouselGyPoliticsAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {

    /**
     * Uses the default carousel layout. The second constructor lets a caller supply another
     * layout, which must still contain ivImg and tv_title.
     */
    public CarouselGyPoliticsAdapter(List<T> list) {
        this(R.layout.layout_carousel_gy_politics, list);
    }

    public CarouselGyPoliticsAdapter(@LayoutRes int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BannerViewHolder holder, T item) {
        RCImageView ivImg = holder.itemView.findViewById(R.id.ivImg);
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        tv_title.setText(item.getCarouselTitle());
        boolean isRoundImg = BaseApplication.instance().isRoundImg();
        ImageLoader.loadImage(0, holder.itemView.getContext(), ivImg, item.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // Corners are 4dp when the application's round-image flag is on and 0 otherwise, converted
        // to pixels for the device density.
        ivImg.setRadius(SizeUtils.dp2px(isRoundImg ? 4.0F : 0.0F));
    }

}
