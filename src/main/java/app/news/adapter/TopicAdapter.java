/*
 * Lists topic cards from news items that carry a topic bean, with an alternating selected state
 * and a click callback. onCreateViewHolder stores the parent's context, and binding uses it for
 * sizing, so binding relies on a holder having been created first. updateItems either replaces the
 * list or appends to it, then redraws every row.
 */
package app.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.util2.ImageSizer;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    public List<NewsItemBean> items;
    public TopicClickListener listener;
    public Context context;

    public TopicAdapter(List<NewsItemBean> datas) {
        this.items = datas;
    }

    public void updateItems(boolean isRefresh, List<NewsItemBean> items) {
        if (isRefresh) {
            // A refresh keeps the given list itself. Later appends add to that same list, so it
            // must be mutable.
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        final NewsItemBean bean = items.get(position);
        // A row whose item has no topic bean is not bound at all.
        if (bean.getTopicBean() != null) {
            NewsTopicBean topicBean = bean.getTopicBean();
            // Even positions are selected, so rows 0, 2 and 4 get the selected state and rows 1, 3
            // and 5 do not.
            holder.rootView.setSelected(position % 2 == 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after binding still
                    // receives taps.
                    if (listener != null) {
                        listener.onTopicClick(bean);
                    }
                }
            });
            ImageSizer.getInstance().setGroupRatio(context, holder.rootView, 2, "16:9", 40.0F);
            holder.contentView.setText(topicBean.getTitle());
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic_new_style, parent, false);
        return new TopicViewHolder(view);
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field holds the same view as ViewHolder.itemView and hides that field.
         */
        public View itemView;
        public RelativeLayout rootView;
        public TextView contentView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rootView = itemView.findViewById(R.id.root_view);
            contentView = itemView.findViewById(R.id.tv_content);
        }

    }

    public void setListener(TopicClickListener listener) {
        this.listener = listener;
    }

    public interface TopicClickListener {
        void onTopicClick(NewsItemBean bean);
    }

}
