/*
 * Lists news items by title and marks each row's rank. The first three positions get their own
 * heat icons, and every later row gets a dot.
 */
package app.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class HotSearchAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public HotSearchAdapter() {
        super(R.layout.list_item_lj_hot_search);
    }

    @Override
    public void convert(BaseViewHolder holder, NewsItemBean item) {
        ImageView view = holder.getView(R.id.iv_heat);
        holder.setText(R.id.tv_title, item.getTitle());
        // Rank comes from the item's position in the adapter data, so 0 is the top row; for
        // example, the fourth item, at position 3, gets the dot.
        int position = getItemPosition(item);
        if (position == 0) {
            view.setImageResource(R.drawable.ic_heat_1);
        } else if (position == 1) {
            view.setImageResource(R.drawable.ic_heat_2);
        } else if (position == 2) {
            view.setImageResource(R.drawable.ic_heat_3);
        } else {
            view.setImageResource(R.drawable.dot_4_d8);
        }
    }
}
