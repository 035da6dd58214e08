/*
 * Binds news items to carousel pages. Each page sets the title text and loads the item's small
 * cover image, with a square default image passed for both fallback arguments.
 */
package app.home;

import app.util.ImageLoader;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.R;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;

import java.util.List;

public class NewsCarouselAdapter extends BaseBannerAdapter<NewsItemBean> {
    public NewsCarouselAdapter(List<NewsItemBean> newsItemBeans) {
        super(R.layout.item_sgy_xwm_news_carousel,newsItemBeans);
    }

    @Override
    public void convert(BannerViewHolder holder, NewsItemBean newsItemBean) {
        TextView titleTv = holder.itemView.findViewById(R.id.tv_title);
        // The title is only set when it is non-empty. Otherwise the text view keeps whatever text
        // it already holds.
        if (!TextUtils.isEmpty(newsItemBean.getTitle())) titleTv.setText(newsItemBean.getTitle());
        ImageView imageView = holder.itemView.findViewById(R.id.iv_img);
        // The context comes from the image view itself, not from the adapter.
        ImageLoader.load(0, imageView.getContext(), imageView, newsItemBean.getMCoverImg_s(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
    }
}
