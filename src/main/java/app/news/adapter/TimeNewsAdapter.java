/*
 * Shows news list items inside a timeline frame. Each holder's view is the timeline container with
 * the regular item layout nested in it. Binding runs the parent's logic first, then hides the
 * usual time label and writes the publish time into the timeline's own time field.
 */
package app.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import static com.chad.library.adapter.base.util.AdapterUtilsKt.getItemView;

public class TimeNewsAdapter extends NewsListAdapter {

    public TimeNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(XYBaseViewHolder holder, int position, NewsItemBean item) {
        super.bindItem(holder, position, item);
        View tvNewsTime = holder.getView(R.id.tv_news_time);
        if (tvNewsTime != null) {
            // The null check is needed because not every item layout has this label.
            tvNewsTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(XYBaseViewHolder holder, NewsItemBean item) {
        super.convert(holder, item);
        // A missing or empty publish time leaves the field as the parent bound it.
        if (item != null && !TextUtils.isEmpty(item.getPublishTime())) {
            holder.getTextView(R.id.tv_time).setText(item.getPublishTime());
        }
    }

    @Override
    public XYBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // the item layout is placed inside the timeline container
        ConstraintLayout container = (ConstraintLayout) getItemView(parent, R.layout.item_topic_time);
        View itemView = getItemView(parent, getLayoutId(viewType));
        RelativeLayout layout = container.findViewById(R.id.parent);
        layout.addView(itemView);
        // The holder wraps the container, so view lookups reach both the timeline views and those
        // of the nested item.
        return createBaseViewHolder(container);
    }
}
