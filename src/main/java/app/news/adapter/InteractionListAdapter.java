/*
 * Shows news items in one layout, each with its title, a labelled publish time and a cover image.
 * The cover is sized through ImageSizer for a two-column grid at 16:9 before being loaded. Null
 * items leave the row's views as they were.
 */
package app.news.adapter;

import app.config.DateUtils2;
import app.util.ImageLoader;
import app.util2.ImageSizer;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class InteractionListAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public InteractionListAdapter(List<NewsItemBean> list) {
        super(R.layout.item_sgy_hdzq_list, list);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        if (item != null) {
            TextView tvTitle = helper.getView(R.id.tv_title);
            tvTitle.setText(item.getTitle());
            TextView tvTime = helper.getView(R.id.tv_time);
            // The publish time is formatted by DateUtils2.formatPublishTime and shown after a fixed label.
            tvTime.setText("发布时间 " + DateUtils2.formatPublishTime(item.getPublishTime(), false));
            ImageView ivImg = helper.getView(R.id.iv_img);
            // Uses two columns and a 16:9 ratio; the final 53 is passed through as given.
            ImageSizer.getInstance().setRatioByColumns(getContext(), ivImg, 2, "16:9", 53);
            ImageLoader.loadImage(1, getContext(), ivImg, item.getMCoverImg_s());
        }
    }
}
