/*
 * Binds header rows for topic news items. Each row shows the channel cover image for the item's
 * channel id, with a 3:1 placeholder, but only when the item carries a topic bean.
 */
package app.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class TopicHeaderAdapter extends BaseQuickAdapter<NewsItemBean, XYBaseViewHolder> {

    public TopicHeaderAdapter(List<NewsItemBean> items) {
        super(R.layout.news_item_header_leader_topic, items);
    }

    @Override
    public void convert(XYBaseViewHolder helper, NewsItemBean item) {
        // Items without a topic bean get no image set here, so a recycled row keeps whatever image
        // it showed before.
        if (item.getTopicBean() != null) {
            helper.setImgView(R.id.ivCover, item.getChannelCoverImg(item.getChannelId()), R.drawable.vc_default_image_3_1);
        }
    }
}
