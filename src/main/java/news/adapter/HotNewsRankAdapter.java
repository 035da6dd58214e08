/*
 * Lists hot news titles with a rank number in front, counting from 1 and skipping any header rows.
 * The first three ranks use one highlight color and every later rank another.
 */
package news.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Description: 热门新闻排行适配器
 */
public class HotNewsRankAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {
    public HotNewsRankAdapter() {
        super(R.layout.item_jia_xiu_gui_yang_hot_news);
    }

    @Override
    public void convert(BaseViewHolderKt helper, NewsItemBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        TextView tv_rank = helper.getView(R.id.tv_rank);
        // 排名从1开始，不计入头部布局
        int pos = helper.getItemPosition() + 1 - getHeaderLayoutCount();
        // With one header, the first news item sits at adapter position 1, so its rank is 1 + 1 -
        // 1 = 1.
        tv_rank.setText(String.valueOf(pos));
        // Ranks 1 to 3 get color_yellow_ff5d00; every other rank gets color_yellow_ffa828.
        if (pos == 1 || pos == 2 || pos == 3) {
            tv_rank.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yellow_ff5d00));
        } else {
            tv_rank.setTextColor(ContextCompat.getColor(getContext(), R.color.color_yellow_ffa828));
        }
    }
}
