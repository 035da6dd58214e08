/*
 * Feeds a banner of ongoing live rooms, one NewsItemBean per page. Each page loads the cover image
 * twice, sharp into iv_img with a 16:9 default image and blurred into iv_background, then shows
 * the title and, when a live bean is present, its begin time as a relative day and minute. Views
 * are looked up on the page's itemView each time it is bound.
 */
package news.adapter;

import android.widget.TextView;

import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;

import app.image.ImageRequestBuilder;
import app.util.ImageLoader;

import app.util2.DateTimeUtils;

/**
 * 说明：轮播进行中的直播间适配器
 */
public class LiveOnAdapter2 extends BaseBannerAdapter<NewsItemBean> {

    public LiveOnAdapter2(List<NewsItemBean> list) {
        super(R.layout.lj_item_live_on, list);
    }

    @Override
    public void convert(BannerViewHolder holder, NewsItemBean item) {
        RCImageView mImageView = holder.itemView.findViewById(R.id.iv_img);
        RCImageView mBgImageView = holder.itemView.findViewById(R.id.iv_background);
        // Placeholder and error both use the 16:9 default image for the foreground.
        ImageRequestBuilder builder = ImageLoader.with(holder.itemView.getContext()).load(item.getMCoverImg_s()).placeholder(R.drawable.vc_default_image_16_9).error(R.drawable.vc_default_image_16_9);
        builder.into(mImageView);
        // The same builder is changed to placeholder(0), error(0) and blur(3, 3) before it loads
        // into the background view, so the second request differs from the first only in these
        // settings.
        builder.placeholder(0).error(0).blur(3, 3).into(mBgImageView);
        TextView tv_live_title = holder.itemView.findViewById(R.id.tv_live_title);
        tv_live_title.setText(item.getTitle());
        TextView tv_live_time = holder.itemView.findViewById(R.id.tv_live_time);
        NewsLiveBean liveBean = item.getLiveBean();
        // With no live bean, tv_live_time is left as it is.
        if (liveBean != null) {
            tv_live_time.setText(DateTimeUtils.formatRelativeDayMinute(liveBean.getBegintime()));
        }
    }
}
