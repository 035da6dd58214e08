/*
 * Binds news items to item_wakeup rows and writes each item's title into tv_title. setData
 * replaces the whole list.
 */
package wakeup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.R;

import java.util.List;

/**
 * The audio news listed in the wake-up sheet, one title each.
 */
public class WakeupAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public WakeupAdapter(List<NewsItemBean> data) {
        super(R.layout.item_wakeup, data);
    }

    public void setData(List<NewsItemBean> data) {
        // setList replaces the adapter's data instead of appending, so the caller passes every
        // item to show.
        setList(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
    }
}
