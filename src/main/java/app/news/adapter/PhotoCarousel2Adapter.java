/*
 * Banner adapter for a two-column photo carousel: each card's image is sized by ImageSizer from an
 * aspect ratio picked through ratioIndex and a width offset worked out once in the constructor,
 * then its cover is loaded scaled.
 */
package app.news.adapter;

import android.content.res.Resources;

import app.util.AppContextHolder;
import app.util.ImageLoader;
import app.util2.ImageSizer;
import app.config.AppFeatureConfig;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

/**
 * <p>
 * 主流新闻样式组件 图集滑动
 *
 */
public class PhotoCarousel2Adapter extends BaseBannerAdapter<PhotoCarouselCardBean> {

    /**
     * ratioIndex picks the entry; indexes 0 and 1 both give 1:1, and an index outside 0 to 7
     * throws ArrayIndexOutOfBoundsException when a card is bound.
     */
    public static final String[] ASPECT_RATIOS = {
            "1:1",
            "1:1",
            "2:1",
            "3:1",
            "3:2",
            "4:1",
            "5:1",
            "16:9"
    };

    public int ratioIndex;
    public final int cardWidth;

    public PhotoCarousel2Adapter(List<PhotoCarouselCardBean> data, int ratioIndex) {
        super(R.layout.news_item_photo_carousel2, data);
        this.ratioIndex = ratioIndex;

        Resources resources = AppContextHolder.getApp().getResources();
        // The margin is one list margin plus two card dividers, each passed through SizeUtils.px2dp.
        int margins = SizeUtils.px2dp(resources.getDimensionPixelSize(R.dimen.list_item_margin))
                + SizeUtils.px2dp(resources.getDimensionPixelSize(R.dimen.list_item_style_card_divider)) * 2;
        // Example: a 48px list margin and 12px divider at density 3 give 16 + 4 × 2 = 24, so
        // cardWidth is 48.
        this.cardWidth = margins + 24;
    }

    public void setRatioIndex(int ratioIndex) {
        this.ratioIndex = ratioIndex;
    }

    @Override
    public void convert(BannerViewHolder helper, PhotoCarouselCardBean item) {
        RCImageView imageView = helper.itemView.findViewById(R.id.iv_image);
        // The image is sized for two columns using the chosen ratio and cardWidth; setRatioIndex
        // only changes cards bound after the call.
        ImageSizer.getInstance().setRatioByColumns(imageView.getContext(), imageView, 2, ASPECT_RATIOS[ratioIndex], cardWidth);
        ImageLoader.loadScaled(helper.itemView.getContext(), imageView, AppFeatureConfig.getImageScale(), item.getCoverImg_s(), R.drawable.vc_default_image_empty);
    }

}
