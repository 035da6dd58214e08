/*
 * Fills each banner page for a live news item with its cover and title. The cover is loaded
 * through ImageLoader using the app-wide image scale, with the 16:9 default image.
 */
package news.adapter;

import android.widget.TextView;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;

import java.util.List;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;

public class LiveOnAdapter extends BaseBannerAdapter<NewsItemBean> {
    public LiveOnAdapter(List<NewsItemBean> data) {
        super(R.layout.item_live_on, data);
    }

    @Override
    public void convert(BannerViewHolder holder, NewsItemBean data) {
        RCImageView ivImg = holder.itemView.findViewById(R.id.iv_img);
        ImageLoader.loadImage(holder.itemView.getContext(), ivImg,
            AppFeatureConfig.getImageScale(), data.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_live_title);
        // The title is set without a check, so a null title leaves the view with empty text.
        tvTitle.setText(data.getTitle());
    }

}
