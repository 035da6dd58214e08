/*
 * Binds live-news entries into item_live_on_live rows. Each row gets an HTML-rendered title, a
 * white-tinted live indicator, a scaled cover, and a state badge picked by live state. Data comes
 * in through the constructor list.
 */
package news.adapter;

import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LiveOnLiveAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public LiveOnLiveAdapter(List<LiveNewBean> data) {
        super(R.layout.item_live_on_live, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveNewBean item) {
        // Null items leave the recycled row's previous contents untouched.
        if (item != null) {
            holder.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
            ImageView iv_liveing = holder.getView(R.id.iv_tv_living);
            // The white color filter is applied on every bind, so the indicator stays white
            // whatever colors its drawable has.
            iv_liveing.setColorFilter(Color.WHITE);

            RCImageView imageView = holder.getView(R.id.iv_image);
            ImageLoader.loadWithScale(getContext(), imageView, AppFeatureConfig.getImageScale(), item.getCoverImg(), R.drawable.vc_default_image_16_9);

            ImageView iv_state = holder.getView(R.id.iv_state);

            // Only states 1 to 3 change the badge. Other values keep the image the recycled view
            // already held.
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
