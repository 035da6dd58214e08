/*
 * setList stores every channel in allChannels and also shows them. The Filter returned by
 * getFilter searches that stored copy and shows the matches through the base setList. Filtering
 * therefore narrows the shown rows without changing allChannels, and an empty query brings all of
 * them back.
 */
package adapters;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Channel names of the location picker; the filter keeps the channels whose name contains the
 * typed text (an empty text shows them all).
 */
public class ChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> implements Filterable {

    /**
     * The full, unfiltered list; only the overridden setList changes it.
     */
    private final List<ChannelBean> allChannels = new ArrayList<>();

    public ChannelAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    public void setList(Collection<? extends ChannelBean> list) {
        // Cleared first so a new list replaces the old channels rather than adding to them; a null
        // list leaves it empty.
        allChannels.clear();
        if (list != null) {
            allChannels.addAll(list);
        }
        super.setList(list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        holder.setText(android.R.id.text1, item.getName());
    }

    /**
     * Reads from the rows now shown, so after filtering the position counts only the matched
     * channels.
     */
    public ChannelBean getChannel(int position) {
        return getItem(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<ChannelBean> matched = new ArrayList<>();
                // A null constraint is treated like empty text, which matches every channel.
                String key = constraint == null ? "" : constraint.toString();
                for (ChannelBean bean : allChannels) {
                    // contains is a case-sensitive substring test: key "news" matches "City news"
                    // but not "News", and channels with a null name never match a non-empty key.
                    if (key.isEmpty() || (bean.getName() != null && bean.getName().contains(key))) {
                        matched.add(bean);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matched;
                results.count = matched.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Calls the base setList so allChannels keeps every channel; the overridden
                // setList would replace it with the matches, and a later, wider query could not
                // find the dropped channels.
                ChannelAdapter.super.setList((List<ChannelBean>) results.values);
            }
        };
    }
}
