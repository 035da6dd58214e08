/*
 * A multi-type news adapter that maps view types 1 to 6 to layouts and holder classes. For types 1
 * and 2, the layout and holder depend on AppConfig flags. Every item gets the single type in
 * defaultType, and items are keyed by their id. getProperties looks up an item's properties by id
 * in an optional map and returns a new bean when there is no entry.
 */
package app.news.adapter;

import android.content.Context;

import app.config.AppConfig;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsHjVerticalVideoHolder;
import com.dravator.basic.core.holder.NewsHorizontalVideoHolder;
import com.dravator.basic.core.holder.NewsVerticalVideoHolder;
import com.dravator.basic.core.holder.ServiceStyleItemHolder;
import com.dravator.basic.core.holder.TopicHorizontalItemHolder;
import com.dravator.basic.core.holder.TopicHorizontalItemNoStrokeHolder;
import com.dravator.basic.core.holder.TopicWithPicContentHolder;
import com.dravator.basic.core.holder.TwoShortVideoImgHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import java.util.HashMap;

public class NewsMultiTypeAdapter extends MultiItemAdapter<NewsItemBean, XYBaseViewHolder> {
    /**
     * getItemType returns this for every item, so the whole list uses one view type; the
     * constructor registers types 1 to 6.
     */
    public int defaultType ;
    public int subType;

    public NewsMultiTypeAdapter(Context context) {
        super(context);

            // Both branches use NewsHorizontalVideoHolder; only the layout changes.
            if (AppConfig.useHorizontalVideoLayoutVariant()) {
                registerItemType(1, R.layout.news_item_horizontal_video_cqlj, NewsHorizontalVideoHolder.class);
            }else{
                registerItemType(1, R.layout.news_item_horizontal_video, NewsHorizontalVideoHolder.class);
            }

            // The flags are checked in order and the first true one picks type 2's layout and
            // holder; with none set, the plain vertical layout is used.
            if (AppConfig.useVerticalVideoLayoutVariant()) {
                registerItemType(2, R.layout.news_item_vertical_video_aq, NewsVerticalVideoHolder.class);
            } else if (AppConfig.useTwoShortVideoHolder()) {
                registerItemType(2, R.layout.news_item_vertical_video_wdxc, TwoShortVideoImgHolder.class);
            }else if(AppConfig.useCustomVerticalVideoHolder()){
                registerItemType(2, R.layout.news_item_vertical_video_hj, NewsHjVerticalVideoHolder.class);
            }else {
                registerItemType(2, R.layout.news_item_vertical_video, NewsVerticalVideoHolder.class);
            }

            // Types 3 and 6 share one layout but are bound by different holders.
            registerItemType(3, R.layout.news_item_horizontal_video, TopicHorizontalItemHolder.class);
            registerItemType(6, R.layout.news_item_horizontal_video, TopicHorizontalItemNoStrokeHolder.class);
            registerItemType(4, R.layout.item_topic_with_pic, TopicWithPicContentHolder.class);
            registerItemType(5, R.layout.service_style_card_item, ServiceStyleItemHolder.class);

    }

    /**
     * Keyed by item id; it may be null until setPropertiesMap is called.
     */
    public HashMap<String, NewsPropertiesBean> propertiesMap;



    @Override
    public String getItemKey(NewsItemBean newsItemBean) {
        return newsItemBean.getId();
    }

    /**
     * A missing map or entry gives a new bean for that id, which is not put into the map, so
     * changes to it are not kept.
     */
    public NewsPropertiesBean getProperties(NewsItemBean item) {
        NewsPropertiesBean propertiesBean = null;
        HashMap<String, NewsPropertiesBean> map  = getPropertiesMap();
        if(map!=null) {
            propertiesBean = map.get(item.getId());
            if (propertiesBean != null) {
                return propertiesBean;
            }
        }
        return new NewsPropertiesBean(item.getId());
    }

    public HashMap<String, NewsPropertiesBean> getPropertiesMap() {
        return propertiesMap;
    }

    @Override
    public  int getItemType(NewsItemBean item) {
        return defaultType;
    }

    @Override
    public void bindItem(XYBaseViewHolder holder, int position, NewsItemBean bean) {
        // Binding is left entirely to MultiItemAdapter.
        super.bindItem(holder, position,bean);
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public void setPropertiesMap(HashMap<String, NewsPropertiesBean> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }
    public void setSubType(int subType) {
        this.subType = subType;
    }
}
