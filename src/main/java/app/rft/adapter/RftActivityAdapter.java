/*
 * A multi-type adapter for RftActivityListResult where every item reports the same type,
 * LAYOUT_ID_HOR, and a null key. This class registers no layout for that type.
 */
package app.rft.adapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;

import app.news.adapter.MultiItemAdapter;

public class RftActivityAdapter extends MultiItemAdapter<RftActivityListResult, XYBaseViewHolder> {

    public static final int LAYOUT_ID_HOR = 1;

    /**
     * Protected, so it can be built only within this package or by subclasses.
     */
    protected RftActivityAdapter() {
        super(null);
    }

    @Override
    public int getItemType(RftActivityListResult item) {
        return LAYOUT_ID_HOR;
    }

    @Override
    public String getItemKey(RftActivityListResult item) {
        // Every item returns null here, so no item supplies a key.
        return null;
    }
}
