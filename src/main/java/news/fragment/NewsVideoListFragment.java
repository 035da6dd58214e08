/*
 * Shows a black-backed video list that starts from items handed over through NewsParcelCache and a
 * start index taken from the arguments. initData wraps those items in a NewsContentResult and
 * feeds them to handleNewsContentResult. Its first run scrolls to the start index, plays that
 * video, and only then attaches the scroll auto-play listener. addScrollAutoPlayListener and
 * autoPlayVideo are overridden as no-ops, so the parent's versions run only through the explicit
 * super calls here. Refresh is ignored while firstLoad is true, and String events carrying a video
 * tag mark which visible item is selected.
 */
package news.fragment;

import news.NewsFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.holder.NewsVideoDarkHolder;
import com.dravator.basic.core.holder.NewsVideoHolder;
import com.dravator.basic.dao.model.events.NewsListVideoAutoPlayEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.news.adapter.BaseItemAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsVideoDarkAdapter;
import app.util2.NewsParcelCache;
import app.util2.RouteNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsVideoListFragment extends NewsFragment {

    /**
     * Items taken from NewsParcelCache in initBundle. A null value is handled as an empty first
     * result.
     */
    public List<NewsItemBean> newsList;

    // 首次加载标记
    public boolean firstLoad = true;
    /**
     * Adapter index to scroll to and play on first load. The click handlers' position parameters
     * shadow this field.
     */
    public int position;

    /**
     * The item list is not put in the arguments; initBundle reads it from NewsParcelCache instead.
     */
    public static NewsVideoListFragment newInstance(ChannelBean channel, int index, int pageNum) {
        NewsVideoListFragment fragment = new NewsVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        bundle.putInt("position", index);
        bundle.putInt("pageNum", pageNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void openAudioItem(View view, NewsItemBean newsItemBean) {
        AudioBean audioBean = new AudioBean();
        // Content types 5 and 15 get from-type 2 on the AudioBean; other types keep the default.
        if (newsItemBean.getContentType() == 5 || newsItemBean.getContentType() == 15) {
            audioBean.setFromType(2);
        }
        RouteNavigator.openNewsItemFromListFlag(view, context, null, newsItemBean, audioBean, getChannel(), false);
    }

    @Override
    public boolean isRequestNewsPropertiesList() {
        return true;
    }

    /**
     * Requests the selected channel at pageNum, which initBundle sets from the arguments.
     */
    @Override
    public void getData() {
        presenter.requestNewsData(false, false, false, getChannel(), pageNum);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new ItemDividerBuilder.Builder(context)
                .setHeight(R.dimen.dimen6)
                .setColor(R.color.white_p10)
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new NewsVideoDarkAdapter(context);
    }

    /**
     * The parent's handling runs first, and only the list is inspected afterwards. After the first
     * call, a non-empty refresh starts playback through super.autoPlayVideo, because this class's
     * own autoPlayVideo does nothing.
     */
    @Override
    public void handleNewsContentResult(NewsContentResult resultResponse) {
        super.handleNewsContentResult(resultResponse);
        List<NewsItemBean> list = resultResponse.getList();
        // An empty first result still attaches the parent's scroll listener, so later pages can
        // auto-play.
        if (list == null || list.isEmpty()) {
            if (firstLoad) {
                firstLoad = false;
                super.addScrollAutoPlayListener();
            }
            return;
        }
        if (firstLoad) {
            // Posted so it runs on a later message-loop turn, after this method has returned.
            // Playback waits a further 200 ms after the scroll.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(position);
                    recyclerView.postDelayed(this::playAtPosition, 200);
                }

                // this::playAtPosition refers to this Runnable's own method, which reaches the
                // fragment's fields and its super methods through the outer instance.
                private void playAtPosition() {
                    // 首次加载后才添加父类的滚动自动播放监听
                    NewsVideoListFragment.super.addScrollAutoPlayListener();
                    scrollCalculatorHelper.setVisibleRange(position, position);
                    onAutoPlayEvent(new NewsListVideoAutoPlayEvent(position, false, getVideoPlayerTag()));
                }
            });
        } else if (isRefresh) {
            super.autoPlayVideo();
        }
        // Cleared here for non-empty results; an empty first result clears it before returning.
        firstLoad = false;
    }

    /**
     * pageNum from the arguments replaces any value the parent set; a missing key gives 0.
     */
    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            pageNum = bundle.getInt("pageNum");
            newsList = NewsParcelCache.INSTANCE.takePendingNews();
            position = bundle.getInt("position");
        }
    }

    /**
     * Row taps do nothing; taps on the praise and title views are handled in itemViewClick.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    /**
     * The praise item comes from getItemOrNull, so it may be null. A title tap opens the item and
     * turns on the adapter's extra display, which onResumeLoaded turns off again. The cast assumes
     * the adapter built by getRecyclerAdapter.
     */
    @Override
    public void itemViewClick(BaseItemAdapter itemAdapter, View view, int position) {
        super.itemViewClick(itemAdapter, view, position);
        int vId = view.getId();
        if (vId == R.id.fl_praise) {
            NewsItemBean newsItemBean = (NewsItemBean) itemAdapter.getItemOrNull(position);
            onClickPraiseBtn(position, newsItemBean);
        } else if (vId == R.id.tv_news_title) {
            Object dataBean = itemAdapter.getItem(position);
            if (dataBean instanceof NewsItemBean) {
                openAudioItem(view, (NewsItemBean) dataBean);
                ((NewsVideoDarkAdapter) itemAdapter).setShowExtra(true);
            }
        }
    }

    /**
     * Feeds the handed-over list through the normal result path without a network request, which
     * triggers the first-load scroll and playback.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(getChannel());
        }
        NewsContentResult resultResponse = new NewsContentResult();
        resultResponse.setList(newsList);
        handleNewsContentResult(resultResponse);
    }

    /**
     * Only reports the page visit. No data is requested here, since the data arrives through
     * initData.
     */
    @Override
    public void onLazyLoadResume() {
        reportPageEnter();
    }

    /**
     * Ignored until the first result has been handled, so a pull before then does nothing.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (firstLoad) {
            return;
        }
        super.onRefresh(refreshLayout);
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        rootView.setBackgroundResource(R.color.black);
    }

    @Override
    public void autoPlayVideo() {
        // 重写父类方法，由自己方法控制
    }

    @Override
    public void addScrollAutoPlayListener() {
        // 这里不进行listener的添加，在首次加载数据之后添加
    }

    /**
     * Turns off the extra display that a title tap switched on.
     */
    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        if (adapter != null) {
            ((NewsVideoDarkAdapter) adapter).setShowExtra(false);
        }
    }

    /**
     * Receives every String posted on EventBus while the fragment is subscribed and treats it as a
     * video tag. Each row whose holder's tag equals it is marked selected, and the other rows are
     * unselected. Every row with a holder is then rebound with payload 888 at its data index plus
     * the header count, so the index matches the adapter position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoNetEvent(String tag) {
        if (adapter == null) {
            return;
        }
        NewsVideoDarkAdapter videoAdapter = (NewsVideoDarkAdapter) adapter;
        if (!TextUtils.isEmpty(tag)) {
            for (int i = 0; i < videoAdapter.getData().size(); i++) {
                NewsItemBean newsItemBean = (NewsItemBean) videoAdapter.getData().get(i);
                // The lookup uses view type 109 and the item's key. getHolderForType may return null for rows that
                // are off-screen, and those rows are skipped without changing their selected flag.
                NewsVideoHolder itemHolder = (NewsVideoDarkHolder) videoAdapter.getHolderForType(109, videoAdapter.getItemKey(newsItemBean));
                if (itemHolder != null) {
                    String videoTag = itemHolder.getVideoTag(newsItemBean);
                    if (TextUtils.equals(tag, videoTag)) {
                        newsItemBean.setSelect(true);
                    } else if (!TextUtils.equals(tag, videoTag)) {
                        if (newsItemBean.isSelect()) {
                            newsItemBean.setSelect(false);
                        }
                    }
                    videoAdapter.notifyItemChanged(i + videoAdapter.getHeaderLayoutCount(), 888);
                }
            }
        }
    }

    @Override
    public void setBgColor() {
        rootView.setBackgroundResource(R.color.black);
    }

}
