/*
 * Extends the news list adapter with a list mode that picks item types and trims each row after
 * the base bind. Subscription info is hidden, the bottom bar keeps only source, time and related
 * channel, and in mode 3 the title is set again after layout.
 */
package app.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsListAdapter2 extends NewsListAdapter {
    /**
     * Read by getItemType and onBindViewHolder; modes 1 and 3 follow the item's list pattern, and
     * any other value forces type 1.
     */
    public int listMode = 1;

    public NewsListAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getItemType(NewsItemBean item) {
        // E.g. mode 3 with list pattern 2 gives type 4; mode 2 gives type 1 for every item.
        if (listMode == 1 || listMode == 3) {
            if (item.getMListpattern() == 1) {
                return 1;
            } else {
                return 4;
            }
        } else {
            return 1;
        }

    }

    /**
     * Sets the title of the item at position straight from the adapter's items.
     */
    public final void setTitleText(TextView textView, int position) {
        textView.setText(getItems().get(position).getTitle());

    }

    @Override
    public void onBindViewHolder(XYBaseViewHolder holder, int position) {
        // The trimming below runs after the base bind, so it overrides any visibility the base
        // bind set.
        super.onBindViewHolder(holder, position);

        // 隐藏订阅信息
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);

        // 底部栏只保留来源、时间和关联栏目
        LinearLayout llBottom = holder.getView(R.id.ll_bottom_container);
        if (llBottom != null && llBottom.getChildCount() > 0) {
            // Children of the bottom container other than the property group and
            // tv_relation_channel are hidden; inside the property group, everything but source and
            // time is hidden.
            for (int i = 0; i < llBottom.getChildCount(); i++) {
                View view = llBottom.getChildAt(i);
                if (view.getId() == R.id.ll_news_property) {
                    ViewGroup viewGroup = holder.getView(R.id.ll_news_property);
                    if (viewGroup != null && viewGroup.getChildCount() > 0) {
                        for (int j = 0; j < viewGroup.getChildCount(); j++) {
                            View childView = viewGroup.getChildAt(j);
                            if (childView.getId() != R.id.tv_news_source && childView.getId() != R.id.tv_news_time) {
                                childView.setVisibility(View.GONE);
                            }
                        }

                    }
                } else {
                    if (view.getId() != R.id.tv_relation_channel) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }


        // 模式3时在布局完成后重新设置标题
        if (listMode == 3) {

            TextView textView = holder.getTextView(R.id.tv_news_title);
            if (textView != null) {
                // In mode 3, the title is set again after layout. The title is read at bind time,
                // so later changes to the item list do not affect it.
                final CharSequence title = getItems().get(position).getTitle();
                textView.post(() -> textView.setText(title));
            }

        }

    }


}
