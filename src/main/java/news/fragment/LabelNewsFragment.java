/*
 * Lists news for one label. initBundle stores the "KEY_NEWS_LABEL" argument, and getData asks the
 * presenter for that label's news, 20 items per page at the current pageNum. handleNewsListResult
 * passes the no-more-data flag and the items to the base list handling and then updates the empty
 * state. Tapping an item opens it through openAudioItem.
 */
package news.fragment;

import news.NewsFragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.params.news.LabelNewsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.BaseItemAdapter;

/**
 * 标签新闻fragment
 */
@Route(path = "/news/fragment/LabelNewsFragment")
public class LabelNewsFragment extends NewsFragment {

    /**
     * 请求新闻时使用的标签
     */
    public String newsLabel;


    @Override
    public void getData() {
        // Requests are skipped until the presenter exists.
        if (presenter == null) {
            return;
        }
        LabelNewsParams params = new LabelNewsParams();
        params.setPageNum(pageNum);
        params.setCodeNames(newsLabel);
        params.setPageSize(20);
        presenter.requestNewsByLabel(params);
    }

    @Override
    public void handleNewsListResult(NewsContentResult newsContentResult) {
        // A null result leaves the list as it was, but the empty state is still refreshed.
        if (newsContentResult != null) {
            noMoreData(newsContentResult.noMoreData());
            handleNewsList(newsContentResult.getList());
        }
        updateEmptyState();
    }

    @Override
    public void initBundle(Bundle args) {
        super.initBundle(args);
        if (args != null) {
            newsLabel = args.getString("KEY_NEWS_LABEL");
        }
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
        NewsItemBean itemBean = (NewsItemBean) adapter.getItem(position);
        openAudioItem(view,itemBean);
        // Other adapters are told to redraw the tapped row, offset by the header count getHeaderLayoutCount(), so its
        // state refreshes.
        if (!(adapter instanceof BaseItemAdapter)) {
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position, position);
        }
    }
}
