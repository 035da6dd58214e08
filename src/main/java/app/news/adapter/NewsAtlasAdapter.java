/*
 * Lays out picture news in a repeating three-row pattern: a single-picture row, then two
 * three-picture rows mirrored left to right, with each row keyed by news id.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsHTOnePicHolder;
import com.dravator.basic.core.holder.NewsHTThreePicHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * 图片新闻列表
 */
public class NewsAtlasAdapter extends MultiItemAdapter<NewsItemBean, XYBaseViewHolder> {

    public NewsAtlasAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.news_item_atlas_single, NewsHTOnePicHolder.class);
        registerItemType(2, R.layout.news_item_atlas_left1_right2, NewsHTThreePicHolder.class);
        registerItemType(3, R.layout.news_item_atlas_left2_right1, NewsHTThreePicHolder.class);
    }

    @Override
    public int getItemType(NewsItemBean item) {
        int position = getItemPosition(item);
        // The type cycles with position: positions 0, 1 and 2 give types 1, 2 and 3, and position
        // 4 gives 4 % 3 = 1, so type 2.
        int type = position % 3;
        return type + 1;
    }

    @Override
    public String getItemKey(NewsItemBean item) {
        return item.getId();
    }
}
