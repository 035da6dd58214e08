/*
 * Lists hot news items; each row shows the item's title next to an icon image loaded through
 * IconLoader.
 */
package app.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.config.IconLoader;

public class HotNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public HotNewsAdapter() {
        super(R.layout.item_gui_yang_hot);
    }

    @Override
    public void convert(BaseViewHolder holder, NewsItemBean item) {
        // The icon asset name is fixed, so every row shows the same image whatever the item.
        IconLoader.load(holder.getView(R.id.iv_img), "icon_jia_xiu_gui_yang_hot_news.png");
        holder.setText(R.id.tv_title, item.getTitle());
    }
}
