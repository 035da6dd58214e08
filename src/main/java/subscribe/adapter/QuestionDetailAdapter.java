/*
 * Shows question detail entries in one of three picture layouts, keyed by id. Entries with a
 * non-zero type pick a layout from their file count, while type 0 entries all use the type stored
 * with setItemType.
 */
package subscribe.adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.QuestionDetailOnePicHolder;
import com.dravator.basic.subscribe.holder.QuestionDetailThreePicHolder;
import com.dravator.basic.subscribe.holder.QuestionDetailTwoPicHolder;

public class QuestionDetailAdapter extends MultiItemAdapter<QueryQuestionDetailResponse, XYBaseViewHolder> {

    /**
     * Stays 0 until setItemType is called.
     */
    public int itemType;

    public QuestionDetailAdapter(Context context) {
        super(context);
        registerItemType(205, R.layout.item_qa_one_pic, QuestionDetailOnePicHolder.class);
        registerItemType(206, R.layout.item_qa_two_pic, QuestionDetailTwoPicHolder.class);
        registerItemType(207, R.layout.item_qa_three_pic, QuestionDetailThreePicHolder.class);

    }

    @Override
    public String getItemKey(QueryQuestionDetailResponse queryQuestionDetailResponse) {
        return queryQuestionDetailResponse.getId();
    }

    /**
     * type 不为 0 时按图片数量选择布局，否则返回设置的类型
     */
    @Override
    public int getItemType(QueryQuestionDetailResponse queryQuestionDetailResponse) {
        if (queryQuestionDetailResponse.getType() != 0){

            // Null files count as no files and get the one-picture layout.
            if (queryQuestionDetailResponse.getFiles() == null)
                return 205;
            // Two files give 206 and three give 207; any other count, such as 0, 1 or 4, gives
            // 205.
            switch (queryQuestionDetailResponse.getFiles().size()) {
                case 2:
                    return 206;
                case 3:
                    return 207;
                case 0:
                default:
                    return 205;
            }
        }else {
            // The stored value is not checked against the three registered types.
            return itemType;
        }
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
