/*
 * Shows short videos as image cards with one item type for all rows, and the layout and holder are
 * picked once at construction from the app's image-style settings. Per-item properties arrive
 * later through updateProperties, are cached by bean id, and are read back through findProperties.
 */
package app.news.adapter;

import android.content.Context;

import app.config.AppConfig;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ShortVideoImgHolder;
import com.dravator.basic.core.holder.TwoShortVideoImgHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import java.util.HashMap;
import java.util.List;

public class ShortVideoImgAdapter extends MultiItemAdapter<NewsItemBean, XYBaseViewHolder> {
    public HashMap<String, NewsPropertiesBean> newsProperties = new HashMap<>();

    public ShortVideoImgAdapter(Context context) {
        super(context);
        // The bh style is checked before the two-image style, so the bh layout wins when both are
        // on.
        if (AppConfig.isBhImgStyle()) {
            registerItemType(1, R.layout.item_short_video_bh_img, ShortVideoImgHolder.class);
        } else if (AppConfig.isTwoImgStyle()) {
            registerItemType(1, R.layout.item_short_video2_img, TwoShortVideoImgHolder.class);
        } else {
            registerItemType(1, R.layout.item_short_video_img, ShortVideoImgHolder.class);
        }
    }

    @Override
    public String getItemKey(NewsItemBean newsItemBean) {
        return newsItemBean.getId();
    }

    @Override
    public int getItemType(NewsItemBean data) {
        return 1;
    }

    public NewsPropertiesBean findProperties(NewsItemBean item) {
        HashMap<String, NewsPropertiesBean> propertiesMap = getPropertiesMap();
        if (propertiesMap != null) {
            NewsPropertiesBean properties = propertiesMap.get(item.getId());
            if (properties != null) return properties;
        }
        // When nothing is cached, a fresh bean holding only the id is returned. It is not put in
        // the map, so each later call gets another new one.
        return new NewsPropertiesBean(item.getId());
    }

    public HashMap<String, NewsPropertiesBean> getPropertiesMap() {
        return newsProperties;
    }

    public void updateProperties(NewsPropertiesResult properties) {
        if (properties == null) return;
        List<NewsPropertiesBean> list = properties.getList();
        if (list == null || list.isEmpty()) return;
        // A bean whose id is already cached replaces the old entry, and within one list the last
        // duplicate wins.
        for (NewsPropertiesBean bean : list) {
            newsProperties.put(bean.getBeanId(), bean);
        }
        // The range starts after the header rows and carries
        // NewsListAdapter.PAYLOAD_PROPERTIES_CHANGE, so the bind calls receive it as a payload.
        notifyItemRangeChanged(getHeaderLayoutCount(), getItemCount(), NewsListAdapter.PAYLOAD_PROPERTIES_CHANGE);
    }
}
