/*
 * Binds live previews into vertical item_live_new_preview_recycle_vertical rows with the title and
 * relative start day. The cover is loaded sharp into one view and blurred into a background view,
 * reusing a single request builder.
 */
package news.adapter;

import androidx.annotation.NonNull;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.image.ImageRequestBuilder;

import app.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util2.DateTimeUtils;

public class LivePreviewVerticalAdapter extends BaseQuickAdapter<LiveNewBean, XYBaseViewHolder> {


    public LivePreviewVerticalAdapter(List<LiveNewBean> data) {
        super(R.layout.item_live_new_preview_recycle_vertical, data);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, LiveNewBean itemBean) {
        RCImageView ivPic = holder.getView(R.id.iv_pic);
        holder.setText(R.id.tv_title, itemBean.getTitle());
        // formatRelativeDay gets the raw start time, the same conversion the list adapters use.
        holder.setText(R.id.tv_time, DateTimeUtils.formatRelativeDay(itemBean.getStartTime()));
        RCImageView ivBackground = holder.getView(R.id.iv_background);
        // The builder is built once with 16:9 placeholder and error images and first loaded sharp
        // into ivPic.
        ImageRequestBuilder requestBuilder = ImageLoader.with(holder.itemView.getContext())
                .load(itemBean.getCoverImg())
                .placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9);
        requestBuilder.into(ivPic);
        // For the blurred background, both placeholder and error are set to 0 after the foreground
        // load is issued, so the foreground keeps its defaults.
        requestBuilder
                .placeholder(0)
                .error(0)
                .blur(3, 3)
                .into(ivBackground);

    }
}
