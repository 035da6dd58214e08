/*
 * Shows paper issue entries in a multi-type list that has a single type: every item maps to type
 * 0, which is registered with the paper row layout and its holder class.
 */
package app.home;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ShowNewsPaperHolder;

import app.news.adapter.MultiItemAdapter;

public class NewsPaperAdapter extends MultiItemAdapter<LastPeriodBean, XYBaseViewHolder> {


    public NewsPaperAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.news_read_paper_item, ShowNewsPaperHolder.class);
    }

    @Override
    public String getItemKey(LastPeriodBean itemData) {
        // Returns null for every item, so no item carries a key.
        return null;
    }

    @Override
    public int getItemType(LastPeriodBean itemData) {
        return 0;
    }
}
