/*
 * Shows ProgramBean items in one layout bound by RftChoiceChannelHolder, keyed by program id.
 */
package app.rft.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.holder.RftChoiceChannelHolder;

import app.news.adapter.MultiItemAdapter;

public class RftChoiceChannelAdapter extends MultiItemAdapter<ProgramBean, XYBaseViewHolder> {

    public static final int LAYOUT_ID_HOR = 1;

    public RftChoiceChannelAdapter(Context context) {
        super(context);
        registerItemType(LAYOUT_ID_HOR, R.layout.rft_choice_channel_item, RftChoiceChannelHolder.class);
    }

    @Override
    public int getItemType(ProgramBean item) {
        return LAYOUT_ID_HOR;
    }

    @Override
    public String getItemKey(ProgramBean item) {
        // The program id serves as the item key.
        return item.getId();
    }

}
