/*
 * Shows ProgramBean items in a multi-type list with one type, 1. Each item is drawn with the
 * left-photo news layout by AllProgramHolder and keyed by its id.
 */
package app.rft.adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.holder.AllProgramHolder;

public class AllProgramAdapter extends MultiItemAdapter<ProgramBean, XYBaseViewHolder> {
    public AllProgramAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.news_item_one_photo_left, AllProgramHolder.class);
    }

    @Override
    public String getItemKey(ProgramBean item) {
        return item.getId();
    }

    @Override
    public int getItemType(ProgramBean item) {
        // Every item maps to type 1, the only type registered in the constructor.
        return 1;
    }
}
