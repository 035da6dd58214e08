/*
 * Shows area names taken from either ChannelBean or LocationBean items. The row colour follows the
 * tapped position once one exists, and before that a name equal to currentName. Each tap stores
 * the position and redraws every row before the base click handling runs.
 */
package app.home;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.allive.LocationBean;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The areas of an area picker, by name: district channels or located places. The tapped area, or
 * before any tap the current one, shows in the theme colour.
 */
public class AreaAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private String currentName;
    /**
     * -1 means nothing has been tapped yet, so marking falls back to the name match.
     */
    private int selectedPosition = -1;

    public AreaAdapter() {
        super(R.layout.item_area);
    }

    public AreaAdapter(List<LocationBean> locations, String currentName) {
        super(R.layout.item_area, new ArrayList<>(locations));
        this.currentName = currentName;
    }

    private static String nameOf(Object item) {
        // Any item that is not a ChannelBean is cast to LocationBean, so other item types throw
        // ClassCastException.
        return item instanceof ChannelBean ? ((ChannelBean) item).getName() : ((LocationBean) item).getName();
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        String name = nameOf(item);
        // Header rows are subtracted so the row position matches the data index stored on a tap.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        boolean marked = selectedPosition >= 0 ? position == selectedPosition : name != null && name.equals(currentName);
        holder.setText(R.id.tv_name, name);
        holder.setTextColor(R.id.tv_name, marked ? AppThemeInstance.getInstance().getThemeColor() : Color.parseColor("#222222"));
    }

    @Override
    protected void setOnItemClick(View v, int position) {
        selectedPosition = position;
        // A full refresh is needed so the previously marked row loses its colour.
        notifyDataSetChanged();
        super.setOnItemClick(v, position);
    }

    /** The tapped place, or null before any tap. */
    public LocationBean selectedLocation() {
        // The cast throws if the tapped item is a ChannelBean.
        return selectedPosition >= 0 && selectedPosition < getData().size() ? (LocationBean) getItem(selectedPosition) : null;
    }
}
