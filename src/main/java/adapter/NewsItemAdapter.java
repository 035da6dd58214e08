/*
 * Binds news rows that have no picture, showing the formatted title and the read time as relative
 * text.
 */
package adapter;

import android.content.Context;

import app.config.DateUtils2;
import app.news.adapter.BaseItemAdapter;
import app.util.StringUtils2;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;

public class NewsItemAdapter extends BaseItemAdapter<NewsItemBean, XYBaseViewHolder> {

    public NewsItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.news_item_no_pic;
    }

    @Override
    public void bindItem(XYBaseViewHolder holder, int position, NewsItemBean item) {
        // A null item binds nothing, which leaves whatever the holder last displayed.
        if (item != null) {
            holder.setText(R.id.tv_news_title, StringUtils2.formatText(item.getTitle()));//标题

            // The read time must be in yyyy-MM-dd HH:mm:ss form to parse before it is turned into
            // relative text.
            holder.setText(R.id.tv_news_time, DateUtils2.toRelativeTime(DateUtils2.parse(item.getReadTime(), "yyyy-MM-dd HH:mm:ss"), true));  //阅读时间

        }
    }
}
