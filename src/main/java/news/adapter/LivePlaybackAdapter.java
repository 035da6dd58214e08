/*
 * Binds playback entries into item_live_playback rows, showing each LiveNewBean's title and a
 * scaled cover loaded with the 16:9 default image.
 */
package news.adapter;

import androidx.annotation.NonNull;

import app.config.AppFeatureConfig;
import app.util.ImageLoader;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LivePlaybackAdapter extends BaseQuickAdapter<LiveNewBean, XYBaseViewHolder> {

    public LivePlaybackAdapter() {
        super(R.layout.item_live_playback);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, LiveNewBean itemBean) {

        // itemBean is dereferenced without a check, so every item in the list must be non-null.
        holder.setText(R.id.tv_title,itemBean.getTitle());
        RCImageView imageView = holder.getView(R.id.iv_pic);
        // The context comes from the row's own view rather than from the adapter.
        ImageLoader.loadWithScale(holder.itemView.getContext(), imageView, AppFeatureConfig.getImageScale(), itemBean.getCoverImg(), R.drawable.vc_default_image_16_9);

    }
}
