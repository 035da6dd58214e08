/*
 * Binds live-news entries into item_live_on_list rows. Each row gets an HTML-rendered title, a
 * relative start day, a scaled cover, and a state badge chosen by live state. The constructor
 * takes no list, so data is supplied later through the base adapter.
 */
package news.adapter;

import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;
import app.util2.DateTimeUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LiveOnListAdapter2 extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public LiveOnListAdapter2() {
        super(R.layout.item_live_on_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveNewBean item) {
        // A null item is skipped entirely, so the recycled row keeps whatever it showed before.
        if (item != null) {
            // Html.fromHtml turns markup in the title into styled text instead of showing the raw
            // tags.
            holder.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
            holder.setText(R.id.tv_time, DateTimeUtils.formatRelativeDay(item.getStartTime()));

            RCImageView imageView = holder.getView(R.id.iv_image);
            ImageLoader.loadWithScale(getContext(), imageView, AppFeatureConfig.getImageScale(), item.getCoverImg(), R.drawable.vc_default_image_16_9);

            ImageView iv_state = holder.getView(R.id.iv_state);

            // States 1, 2 and 3 map to the notice, living and review badges. Any other value sets
            // nothing, so the badge last drawn in the recycled view stays visible.
            switch (item.getLiveState()) {
                case 1:
                    iv_state.setImageResource(R.drawable.ic_live_notice);
                    break;
                case 2:
                    iv_state.setImageResource(R.drawable.ic_live_living2);
                    break;
                case 3:
                    iv_state.setImageResource(R.drawable.ic_live_review);
                    break;
            }
        }
    }
}
