/*
 * Feeds VodCategoryListResult items to a multi-type list with one view type, 1, bound to
 * item_vod_category and RftVodCategoryHolder. It also stores a selected int that callers set and
 * read.
 */
package app.rft.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.VodCategoryListResult;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.holder.RftVodCategoryHolder;

import app.news.adapter.MultiItemAdapter;

public class VodCategoryAdapter extends MultiItemAdapter<VodCategoryListResult, XYBaseViewHolder> {

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Only stored here; getSelected and setSelected are its sole accessors in this class.
     */
    public int selected;
    public VodCategoryAdapter(Context context) {
        super(context);

        // getItemType returns 1 for every item, so that value must match the type registered here.
        registerItemType(1, R.layout.item_vod_category, RftVodCategoryHolder.class);
    }

    @Override
    public String getItemKey(VodCategoryListResult categoryListResult) {
        // Returns null for every item, so items carry no key.
        return null;
    }

    @Override
    public int getItemType(VodCategoryListResult categoryListResult) {
        return 1;
    }
}
