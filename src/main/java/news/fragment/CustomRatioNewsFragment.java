/*
 * Lists a channel's news in a two-column grid with 12dp spacing, drawn by CustomRatioAdapter using
 * a ratio string passed in the arguments. initBundle reads "channel" and "custom_ratio" before
 * initWidget hands the ratio and the channel id to the adapter, so that order is required. getData
 * requests the channel's news page by page through the presenter. Banner handling, sticky-news
 * splitting and child-channel requests have empty bodies, so those base-class steps do nothing
 * here.
 */
package news.fragment;

import news.NewsFragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.decoration.SpaceItemDecoration;
import app.news.adapter.CustomRatioAdapter;

@Route(path = "/news/fragment/CustomRatioNewsFragment")
public class CustomRatioNewsFragment extends NewsFragment {

    public String customRatio;

    @Override
    public void getData() {
        // getData may be called before the presenter exists; the request is then skipped without
        // any error shown.
        if (presenter == null) {
            return;
        }
        presenter.requestNewsData(false, false, false, channel, pageNum);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new SpaceItemDecoration(ScreenUtils.dip2px(context, 12), ScreenUtils.dip2px(context, 12));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context, 2);
    }

    @Override
    public com.chad.library.adapter.base.BaseQuickAdapter getRecyclerAdapter() {
        return new CustomRatioAdapter(context);
    }

    @Override
    public void initBundle(Bundle args) {
        super.initBundle(args);
        if (args != null) {
            channel = args.getParcelable("channel");
            customRatio = args.getString("custom_ratio");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The instanceof check skips setup if a different adapter is returned; channel.getId()
        // throws if no "channel" argument was passed.
        if (adapter instanceof CustomRatioAdapter) {
            ((CustomRatioAdapter) adapter).setRatio(customRatio);
            ((CustomRatioAdapter) adapter).setHint(channel.getId());
        }
    }

    @Override
    public void handleBannerResult(NewsContentResult newsContentResult) {

    }

    @Override
    public void splitStickyNews(NewsContentResult newsContentResult) {

    }

    @Override
    public void requestChildChannelList() {

    }
}
