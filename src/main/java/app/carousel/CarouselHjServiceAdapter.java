/*
 * Banner adapter that fills each page of a fixed carousel layout with the news item's cover image
 * only, using a 16:9 default drawable.
 */
package app.carousel;

import android.widget.ImageView;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;
import app.util.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class CarouselHjServiceAdapter extends BaseBannerAdapter<NewsItemBean> {

    /**
     * The layout is fixed; unlike the politics adapter there is no constructor that takes another
     * layout.
     */
    public CarouselHjServiceAdapter(List<NewsItemBean> list) {
        super(R.layout.layout_carousel_hj_service, list);
    }

    @Override
    public void convert(BannerViewHolder holder, NewsItemBean item) {
        ImageView ivImg = holder.itemView.findViewById(R.id.ivImg);
        ImageLoader.loadImage(0, holder.itemView.getContext(), ivImg, item.getMCoverImg_s(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
    }

}
