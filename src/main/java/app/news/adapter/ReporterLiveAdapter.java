/*
 * Builds a multi-type news list whose only registered type, 17, shows reporter live videos with
 * NewsReporterLiveHolder, and items are keyed by their id. It also holds a filter id and a live
 * flag for other code to read.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsReporterLiveHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class ReporterLiveAdapter extends MultiItemAdapter<NewsItemBean, XYBaseViewHolder> {
    public String filterId;
    public boolean live;

    public ReporterLiveAdapter(Context context) {
        super(context);
        registerItemType(17, R.layout.news_item_reporter_live_video, NewsReporterLiveHolder.class);
    }


    @Override
    public int getItemType(NewsItemBean item) {
        // only content type 17 (reporter live video) has its own item type
        if (item.getContentType() == 17) {
            return item.getContentType();
        }
        // All other content types map to 0, which this adapter does not register.
        return 0;
    }

    @Override
    public String getItemKey(NewsItemBean item) {
        return item.getId();
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
