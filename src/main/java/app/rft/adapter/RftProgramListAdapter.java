/*
 * Shows VodProgramBean items as either video or audio rows, both bound by RftProgramListHolder.
 * Every item gets the one adapter-wide viewType, so the whole list switches layout together. Items
 * are keyed by id.
 */
package app.rft.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.holder.RftProgramListHolder;

import app.news.adapter.MultiItemAdapter;

public class RftProgramListAdapter extends MultiItemAdapter<VodProgramBean, XYBaseViewHolder> {

    public static final int LAYOUT_ID_VTC = 1;

    public static final int LAYOUT_ID_AUDIO = 2;

    /**
     * Defaults to the video layout; one value applies to every item.
     */
    public int viewType = LAYOUT_ID_VTC;

    /**
     * Defaults to false; this class only stores it.
     */
    public boolean selectable = false;

    public RftProgramListAdapter(Context context) {
        super(context);
        registerItemType(LAYOUT_ID_VTC, R.layout.item_rft_video, RftProgramListHolder.class);
        registerItemType(LAYOUT_ID_AUDIO, R.layout.rft_audio_item, RftProgramListHolder.class);
    }

    @Override
    public int getItemType(VodProgramBean item) {
        // Every item returns the same type, so the list uses one layout at a time.
        return viewType;
    }

    @Override
    public String getItemKey(VodProgramBean item) {
        return item.getId();
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Doesn't refresh; only rows bound after the change use the new layout.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
