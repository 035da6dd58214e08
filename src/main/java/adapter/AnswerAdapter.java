/*
 * Lists answer beans in a single row type: every bean maps to type 0, which is registered with the
 * item_answer layout and AnswerHolder, and each row is keyed by the bean's id.
 */
package adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.AnswerBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.AnswerHolder;

public class AnswerAdapter extends MultiItemAdapter<AnswerBean, XYBaseViewHolder> {
    public AnswerAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_answer, AnswerHolder.class);
    }

    @Override
    public int getItemType(AnswerBean bean) {
        return 0;
    }

    @Override
    public String getItemKey(AnswerBean bean) {
        // This dereferences the bean, so a null entry fails here.
        return bean.getId();
    }
}
