/*
 * Banner adapter for a single-image carousel: each card's image gets a corner radius from the
 * large-corner setting and a ConstraintLayout dimension ratio picked by ratioIndex, then loads its
 * cover with an empty-image placeholder.
 */
package app.news.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.AppConfig;
import app.util.ImageLoader;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

/**
 * <p>
 * 图片轮播样式组件 banner
 *
 */
public class PhotoCarouselAdapter2 extends BaseBannerAdapter<PhotoCarouselCardBean> {

    /**
     * ratioIndex selects the entry; an index outside 0 to 7 throws ArrayIndexOutOfBoundsException
     * on bind.
     */
    public static final String[] ASPECT_RATIOS = {
            "",
            "1:1",
            "2:1",
            "3:1",
            "3:2",
            "4:1",
            "5:1",
            "16:9"
    };

    public int ratioIndex;

    public PhotoCarouselAdapter2(List<PhotoCarouselCardBean> data, int ratioIndex) {
        super(R.layout.news_item_photo_carousel, data);
        this.ratioIndex = ratioIndex;
    }

    public void setRatioIndex(int ratioIndex) {
        this.ratioIndex = ratioIndex;
    }

    @Override
    public void convert(BannerViewHolder helper, PhotoCarouselCardBean item) {
        RCImageView imageView = helper.itemView.findViewById(R.id.iv_image);
        // The radius is 8dp when large corners are enabled and 4dp otherwise, converted to pixels.
        imageView.setRadius(SizeUtils.dp2px(AppConfig.isLargeCorner() ? 8 : 4));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // The ratio is written on every bind, so after setRatioIndex the next bound cards pick up
        // the new ratio.
        layoutParams.dimensionRatio = ASPECT_RATIOS[ratioIndex];
        imageView.setLayoutParams(layoutParams);
        // The same empty-image drawable is passed as both of the two drawable arguments.
        ImageLoader.load(0x0, helper.itemView.getContext(), imageView, item.getCoverImg_s(), R.drawable.vc_default_image_empty, R.drawable.vc_default_image_empty);
    }
}
