/*
 * Abstract base for multi-item lists of LabelBean rows bound through XYBaseViewHolder, created
 * with no initial data.
 */
package news.adapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LabelBean;

import app.news.adapter.MultiItemAdapter;

public abstract class LabelAdapter extends MultiItemAdapter<LabelBean, XYBaseViewHolder> {
    protected LabelAdapter() {
        super(null);
    }
}
