/*
 * Banner adapter that fills each page of item_live_on with one LiveNewBean's cover image and
 * title. The list passed to the constructor goes to the banner base, and convert binds a single
 * entry to a page's views.
 */
package news.adapter;

import android.widget.TextView;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;

import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

public class LiveOnAdapter3 extends BaseBannerAdapter<LiveNewBean> {

    public LiveOnAdapter3(List<LiveNewBean> mData) {
        super(R.layout.item_live_on, mData);
    }

    @Override
    public void convert(BannerViewHolder holder, LiveNewBean data) {
        RCImageView imageView = holder.itemView.findViewById(R.id.iv_img);
        // The scale is read from the app-wide feature config on every bind, and the 16:9 default
        // drawable is passed as the fallback image.
        ImageLoader.loadWithScale(
                holder.itemView.getContext(),
                imageView,
                AppFeatureConfig.getImageScale(),
                data.getCoverImg(),
                R.drawable.vc_default_image_16_9);

        // The title is set as plain text, unlike the list adapters, which render it as HTML.
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_live_title);
        tvTitle.setText(data.getTitle());
    }
}
