/*
 * Banner adapter for news carousel pages: each page inflates the 16:9 carousel layout and loads
 * the item's small carousel image into its image view, passing the 16:9 default drawable for both
 * fallback images.
 */
package adapter;

import android.widget.ImageView;

import app.util.ImageLoader;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;

import java.util.List;

public class CarouselAdapter extends BaseBannerAdapter<NewsItemBean> {

    public CarouselAdapter(List<NewsItemBean> list) {
        super(R.layout.item_carousel_16_9,list);
    }

    @Override
    public void convert(BannerViewHolder holder, NewsItemBean item) {

        ImageView mIv = holder.itemView.findViewById(R.id.iv_img);
        ImageLoader.load(0, mIv.getContext(), mIv, item.getMCarouselImg_s(),  R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);


    }
}
