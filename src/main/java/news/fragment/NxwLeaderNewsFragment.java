/*
 * A news-list fragment that places up to ten leader news items at the front of each news list it
 * receives. Each list waits for an asynchronous fetch of the leader items, and the merged list
 * goes to the base class's list handling. A failed fetch passes null, so the list is still shown
 * without leader items.
 */
package news.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.config.NewsApi;
import app.config.RxLifecycleUtils;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.functions.Function1;
@Route(path = "/news/fragment/NxwJuJiaoNewsFragment")
public class NxwLeaderNewsFragment extends FirstNewsFragment {

    /**
     * 获取资讯数据
     */
    public final void loadLeaderNews(final Function1<List<NewsItemBean>, Object> callback) {
        // Fetches on the IO scheduler and delivers on the main thread. The stream is bound to this
        // fragment through RxLifecycleUtils.
        NewsApi.fetchChannelList("nxwleadernews")
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult newsContentResult) {
                        callback.invoke(newsContentResult.getList());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Sends null instead of dropping the result, so mergeLeaderNews still
                        // passes the page list on without leader items.
                        callback.invoke(null);
                    }
                });
    }

    /**
     * 根据两个数据集合 进行组合展示
     *
     * @param list       数据集合1
     * @param leaderList 数据集合2
     */
    public final Object mergeLeaderNews(List<NewsItemBean> list, List<NewsItemBean> leaderList) {
        if (leaderList != null && leaderList.size() > 0) {
            // list must be non-null and mutable, because it is changed in place. For example, 15
            // leader items put the first 10 at the front, and 3 put all 3 there.
            list.addAll(0, leaderList.subList(0, Math.min(leaderList.size(), 10)));
        }
        // Calls the base handler directly; calling the override would start another fetch.
        super.handleNewsList(list);
        return null;
    }

    @Override
    public void handleNewsList(List<NewsItemBean> newsItemBeans) {
        // Every incoming list, including later pages, starts its own leader fetch, so leader items
        // are added in front of each batch.
        loadLeaderNews(new Function1() {
            @Override
            public Object invoke(Object o) {
                return mergeLeaderNews(newsItemBeans, (List<NewsItemBean>) o);
            }
        });
    }
}
