/*
 * Lists live replay items with their title, an optional relative start time and a cover loaded
 * through ImageLoader at the app-wide image scale.
 */
package news.adapter;

import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.util.ImageLoader;
import app.util2.DateTimeUtils;

public class PlaybackAdapter extends BaseQuickAdapter<NewsItemBean, XYBaseViewHolder> {
    public PlaybackAdapter() {
        super(R.layout.item_live_playback);
    }

    @Override
    public void convert(XYBaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        TextView textView = holder.getTextView(R.id.tv_time);
        // Visibility follows the AppConfig flag on each bind, and the text below is still set
        // while hidden.
        textView.setVisibility(AppConfig.isShowTimeText() ? View.VISIBLE : View.GONE);
        NewsLiveBean newsLiveBean = item.getLiveBean();
        // With no live bean, the time view keeps the text from a previous bind.
        if (newsLiveBean != null) {
            textView.setText(DateTimeUtils.formatRelativeDayMinute(newsLiveBean.getBegintime()));
        }
        RCImageView imageView = holder.getView(R.id.iv_pic);
        // The cover comes from the item itself, not from the live bean, so it loads even when the
        // live bean is null.
        ImageLoader.loadImage(holder.itemView.getContext(), imageView, AppFeatureConfig.getImageScale(), item.getMCoverImg_s(),
                R.drawable.vc_default_image_16_9);
    }
}
