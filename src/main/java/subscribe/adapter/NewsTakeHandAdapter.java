/*
 * Extends the news list adapter with a PaiHolder row for content type 13 in list types 111, 209
 * and 210, and registers the select and edit icons as child click views. It also keeps a selection
 * mode, selected ids and a label for holders or callers.
 */
package subscribe.adapter;

import android.content.Context;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.PaiHolder;

import app.news.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsTakeHandAdapter extends NewsListAdapter {

    public boolean selected;
    /**
     * Final, so callers add and remove ids on this one list returned by getSelectedIds.
     */
    public final List<String> selectedIds = new ArrayList<>();
    public String label;

    public NewsTakeHandAdapter(Context context) {
        super(context);
        registerItemType(131, R.layout.news_item_take_hand, PaiHolder.class);
        addChildClickViewIds(R.id.iv_pai_select, R.id.iv_pai_edit);
    }

    @Override
    public int getItemType(NewsItemBean itemBean) {
        // Both the content type and the inherited list type must match; anything else falls back
        // to the parent's type choice.
        if (itemBean.getContentType() == 13 && (listType == 111
                || listType == 209 || listType == 210)) {
            return 131;
        }
        return super.getItemType(itemBean);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
