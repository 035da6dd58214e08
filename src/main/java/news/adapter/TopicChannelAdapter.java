/*
 * Binds each topic channel name string into the tv_name text view of a flow-style item layout, one
 * item per string in the adapter's data.
 */
package news.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.news.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 专题频道适配器
 */
public class TopicChannelAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public TopicChannelAdapter() {
        super(R.layout.item_topic_child_channel_2_flow);
    }


    @Override
    public void convert(BaseViewHolder holder, String name) {
        holder.setText(R.id.tv_name,name);
    }
}
