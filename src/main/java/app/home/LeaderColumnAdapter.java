/*
 * Binds channel beans to the platform's one-line list row and writes each channel's name into its
 * single text view. The base adapter holds the list, and setItems swaps the whole list at once.
 */
package app.home;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * The second-level columns of a leader channel, one name each.
 */
public class LeaderColumnAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public LeaderColumnAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    public void setItems(List<ChannelBean> items) {
        setList(items);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        holder.setText(android.R.id.text1, item.getName());
    }
}
