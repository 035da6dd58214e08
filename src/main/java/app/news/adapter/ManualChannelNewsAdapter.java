/*
 * Shows news titles in a marquee text view, parsing each title as HTML. Each bind also fills
 * rl_circle with the current theme colour.
 */
package app.news.adapter;

import android.text.Html;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.MarqueeTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ManualChannelNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {
    public ManualChannelNewsAdapter(List<NewsItemBean> list) {
        super(R.layout.news_item_multi_channel_manual, list);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItemBean item) {
        MarqueeTextView textView = helper.getView(R.id.tv_news_title);
        // HTML markup in the title is shown as styled text, not as raw tags.
        textView.setText(Html.fromHtml(item.getTitle()));
        helper.getView(R.id.rl_circle).setBackgroundColor(AppThemeInstance.getInstance().getThemeColor());
    }
}
