/*
 * Binds live-stream preview items into a horizontally scrolling list, giving each row a cover
 * image loaded by URL, a title, and a start time formatted as year-month-day with 24-hour time.
 */
package news.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import app.config.DateUtils2;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.imageloader.ImageRequests;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LiveNewsHorizontalAdapter extends BaseQuickAdapter<LiveNewBean, XYBaseViewHolder> {

    public LiveNewsHorizontalAdapter(List<LiveNewBean> list) {
        super(R.layout.item_live_new_preview4_recycle_horizontal, list);
    }

    @Override
    public void convert(XYBaseViewHolder holder, LiveNewBean bean) {
        RCImageView imageView = holder.getView(R.id.iv_pic);
        int itemCount = getItemCount();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // When the adapter reports any items, the cover is pinned to 160dp converted to pixels for
        // the current screen density; otherwise it stretches to the parent's width.
        if (itemCount > 0) {
            layoutParams.width = com.blankj.utilcode.util.SizeUtils.dp2px(160.0F);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Reassigning the params is what makes the changed width take effect.
        imageView.setLayoutParams(layoutParams);
        // The same 16:9 default drawable shows while loading and when loading fails.
        ImageRequests.with(getContext()).load(bean.getCoverImg()).placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9).into(imageView);
        ((TextView) holder.getView(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) holder.getView(R.id.tv_time)).setText(DateUtils2.format(bean.getStartTime(), "yyyy-MM-dd HH:mm"));
    }
}
