/*
 * Banner adapter for a photo carousel. Each slide loads the item's cover image into a rounded
 * image view whose aspect ratio is taken from RATIOS at ratioIndex.
 */
package app.news.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;
import app.config.AppConfig;
import app.util.ImageLoader;

/**
 * 图集 转轮播
 */
public class PhotoCarouselAdapter5 extends BaseBannerAdapter<PhotoCarouselCardBean> {
    /**
     * Constraint-layout ratio strings, width to height, indexed by ratioIndex.
     */
    public static final String[] RATIOS = {
            "",
            "1:1",//1:1
            "2:1",//2:1
            "3:1",//3:1
            "3:2",//3:2
            "4:1",//4:1
            "5:1",//5:1
            "16:9",//16:9
    };

    /**
     * 比例 在RATIOS的index
     */
    public int ratioIndex;

    /**
     * ratioIndex must lie between 0 and 7, or the lookup in convert throws.
     */
    public PhotoCarouselAdapter5(List<PhotoCarouselCardBean> data, int ratioIndex) {
        super(R.layout.news_item_photo_carousel, data);
        this.ratioIndex = ratioIndex;
    }

    public void setRatioIndex(int ratioIndex) {
        this.ratioIndex = ratioIndex;
    }

    @Override
    public void convert(BannerViewHolder holder, PhotoCarouselCardBean item) {
        RCImageView cornerImageView = holder.itemView.findViewById(R.id.iv_image);
        // FIT_XY stretches the cover to fill whatever ratio was chosen.
        cornerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //设置图片圆角角度
        cornerImageView.setRadius(SizeUtils.dp2px(AppConfig.isRoundedStyle() ? 8F : 4F));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cornerImageView.getLayoutParams();
        // Example: ratioIndex 7 gives 16:9, so the image height becomes 9/16 of its width within
        // the constraints.
        layoutParams.dimensionRatio = RATIOS[ratioIndex];
        cornerImageView.setLayoutParams(layoutParams);
        Context context = holder.itemView.getContext();
        // The same empty-image drawable serves as both placeholder and error image.
        ImageLoader.loadImage(0, context, cornerImageView,
                item.getCoverImg_s(), R.drawable.vc_default_image_empty, R.drawable.vc_default_image_empty);

    }
}
