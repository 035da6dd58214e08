/*
 * Shows one image per carousel item, taken either from the item's carousel image or from its
 * article's cover. The one-argument constructor uses a default layout. The other constructor takes
 * any layout that still contains an ivImg view.
 */
package app.carousel;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import app.config.AppConfig;
import app.util.ImageLoader;

public class ArticleCoverCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    public ArticleCoverCarouselAdapter(List<T> list) {
        this(R.layout.layout_carousel_jxxw_home_2, list);
    }

    public ArticleCoverCarouselAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        RCImageView iv_img = holder.itemView.findViewById(R.id.ivImg);
        String carouselImg = data.getCarouselImg();
        // When the config asks for article covers, every item must be a NewsItemBean, or the cast
        // throws ClassCastException. The carousel image is then ignored entirely.
        if (AppConfig.isUseArticleCover()) {
            carouselImg = ((NewsItemBean) data).getArticleBean().getCoverImg();
        }
        ImageLoader.display(0, holder.itemView.getContext(), iv_img, carouselImg,
                R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
    }

}
