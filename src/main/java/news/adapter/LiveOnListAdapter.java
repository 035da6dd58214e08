/*
 * Renders live items in a quick-adapter list. Each row shows its title parsed as HTML, the live
 * begin time as a relative day and minute, the cover and a state badge. Every field comes from the
 * nested live bean, so an item without one is not bound at all.
 */
package news.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;
import app.util2.DateTimeUtils;

public class LiveOnListAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {
    public LiveOnListAdapter() {
        super(R.layout.item_live_on_list);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        NewsLiveBean liveBean = item.getLiveBean();
        // With no live bean the whole row keeps what the recycled view last showed.
        if (liveBean != null) {
            helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
            helper.setText(R.id.tv_time, DateTimeUtils.formatRelativeDayMinute(liveBean.getBegintime()));

            RCImageView imageView = helper.getView(R.id.iv_image);
            ImageLoader.loadImage(getContext(), imageView, AppFeatureConfig.getImageScale(), liveBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9);

            ImageView ivState = helper.getView(R.id.iv_state);
            // Only states 1, 2 and 3 set a badge. Any other value leaves the badge from a previous
            // bind in place.
            switch (liveBean.getState()) {
                case 1:
                    //预告
                    ivState.setImageResource(R.drawable.ic_live_notice);
                    break;
                case 2:
                    //直播中
                    ivState.setImageResource(R.drawable.ic_live_living2);
                    break;
                case 3:
                    //已回看
                    ivState.setImageResource(R.drawable.ic_live_review);
                    break;
            }
        }
    }
}
