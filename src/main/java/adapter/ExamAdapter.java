/*
 * Exam list adapter in which all items share one holder, chosen by the adapter-wide viewType.
 * setViewType translates a caller's category code into one of the four registered row types.
 */
package adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.ExamBarrierListHolder;
import com.dravator.basic.me.holder.ExamListHolder;
import com.dravator.basic.me.holder.ExamScoreListHolder;
import com.dravator.basic.me.holder.ExamSpecialListHolder;

public class ExamAdapter<T> extends MultiItemAdapter<T, XYBaseViewHolder> {

    public int viewType;

    public ExamAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_examination_list, ExamListHolder.class);
        registerItemType(3, R.layout.item_examination_barrier_list, ExamBarrierListHolder.class);
        registerItemType(1, R.layout.item_examination_list, ExamSpecialListHolder.class);
        registerItemType(2, R.layout.item_examination_score_list, ExamScoreListHolder.class);
    }

    @Override
    public int getItemType(T t) {
        return viewType;
    }


    public void setViewType(int viewType) {
        // For example, 4 gives internal type 1 (ExamSpecialListHolder) and 5 gives type 2
        // (ExamScoreListHolder). Codes 0, 1, 2 and any negative code share type 0, and codes above
        // 5 leave the current type unchanged.
        if (viewType <= 2) {
            this.viewType = 0;
        } else if (viewType == 3) {
            this.viewType = 3;
        } else if (viewType == 4) {
            this.viewType = 1;
        } else if (viewType == 5) {
            this.viewType = 2;
        }
    }

    @Override
    public String getItemKey(T data) {
        return null;
    }
}
