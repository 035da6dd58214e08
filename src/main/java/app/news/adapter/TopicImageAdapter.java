/*
 * Extends the news list with a picture-only topic row: topic items with content type 6 whose list
 * pattern is 10, 7 or 2 get view type 500, and all other items keep the parent's type.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsTopicOnlyImageHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * 新闻列表，话题支持纯图样式
 */
public class TopicImageAdapter extends NewsListAdapter {

    public TopicImageAdapter(Context context) {
        super(context);
        registerItemType(500, R.layout.item_news_list_topic_only_image, NewsTopicOnlyImageHolder.class);
    }

    @Override
    public int getItemType(NewsItemBean item) {
        if (item.getContentType() == 6) {
            boolean isOnlyImageStyle = item.getMListpattern() == 10 || item.getMListpattern() == 7 || item.getMListpattern() == 2;
            if (isOnlyImageStyle) {
                //话题纯图样式
                return 500;
            }
        }
        return super.getItemType(item);
    }
}
