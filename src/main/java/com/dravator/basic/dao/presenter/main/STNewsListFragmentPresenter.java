/*
 * Refreshes the live state of a column page before the view shows it, and books or cancels a live
 * stream. requestLiveListByState picks the items whose style card leads with a live stream and
 * sends their ids as one comma-joined field to the live-list call. It copies each returned live
 * onto the matching card's first content, then hands the page to the view through showLives, on
 * success and on error alike. The Fragment kept as owner gates that hand-off, so a result that
 * comes back after the fragment is detached is dropped.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.STNewsListFragmentWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.NewsApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * The column list with live cards: before a page is shown, the live streams of its style cards
 * get their current state from the live list; booking and cancelling a live stream.
 */
public class STNewsListFragmentPresenter extends BasePresenter<STNewsListFragmentWrapper.View> implements STNewsListFragmentWrapper.Presenter {

    /**
     * Only its isAdded state is read, in showLives.
     */
    public final Fragment owner;

    public STNewsListFragmentPresenter(Context context, STNewsListFragmentWrapper.View view, Fragment owner) {
        super(context, view);
        this.owner = owner;
    }

    /**
     * Asks RetrofitManager for a NewsApi on every use; the presenter keeps no reference to it.
     */
    private NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    /** The items whose style card starts with a live stream, by their position in the page. */
    private static List<NewsItemBean> liveCards(NewsContentResult result) {
        // An item qualifies only when every link in the chain is present and the content list is
        // non-empty, so the later get(0).getNewLiveBean() calls on these items cannot meet a null;
        // a null result or list gives an empty list.
        List<NewsItemBean> cards = new ArrayList<>();
        if (result != null && result.getList() != null) {
            for (NewsItemBean item : result.getList()) {
                if (item.getStyleCardBean() != null && item.getStyleCardBean().getContentList() != null
                        && !item.getStyleCardBean().getContentList().isEmpty()
                        && item.getStyleCardBean().getContentList().get(0).getNewLiveBean() != null) {
                    cards.add(item);
                }
            }
        }
        return cards;
    }

    @Override
    public void requestLiveListByState(NewsContentResult result) {
        List<NewsItemBean> cards = liveCards(result);
        // No live cards: the page goes to the view at once with position 0, and no network call is
        // made.
        if (cards.isEmpty()) {
            mView.handleLiveResult(result, 0);
            return;
        }
        // Joins the ids with commas and no trailing separator; cards with ids a, b and c give the
        // field "a,b,c".
        StringBuilder ids = new StringBuilder();
        for (NewsItemBean card : cards) {
            ids.append(ids.length() == 0 ? "" : ",").append(card.getStyleCardBean().getContentList().get(0).getNewLiveBean().getId());
        }
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("ids", ids.toString());
        // Index in the page of the last live card, taken before the call so the callback reports
        // it; live cards at items 2 and 5 give 5.
        int position = result.getList().indexOf(cards.get(cards.size() - 1));
        api().getLiveList(map).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(lives -> {
                    // A null list leaves every card as it came; otherwise each card's first
                    // content gets the returned live with an equal id, replacing the whole bean,
                    // and returned lives with a null id are skipped.
                    if (lives.getList() != null) {
                        for (NewsItemBean card : cards) {
                            NewsItemBean content = card.getStyleCardBean().getContentList().get(0);
                            for (LiveNewBean live : lives.getList()) {
                                if (live.getId() != null && live.getId().equals(content.getNewLiveBean().getId())) {
                                    content.setNewLiveBean(live);
                                }
                            }
                        }
                    }
                    showLives(result, position);
                }, e -> showLives(result, position));
    }

    /** The page is shown with the states found; when the lookup fails it is shown as it came. */
    private void showLives(NewsContentResult result, int position) {
        // Drops the result when the view is gone or the fragment is no longer added, so no UI is
        // touched after detach.
        if (mView != null && owner.isAdded()) {
            mView.handleLiveResult(result, position);
        }
    }

    /** bizType 1 books the live stream, any other value cancels the booking. */
    @Override
    public void doAdvance(String id, int position, int bizType) {
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("id", id);
        // bizType picks the endpoint, and the same bizType goes back to the view so it knows which
        // action finished.
        Observable<?> call = bizType == 1 ? api().doAdvanceRx(map) : api().cancelAdvanceRx(map);
        // The reply body is not read; the view learns only the position and bizType.
        call(call, "doAdvance", result -> mView.handleDoAdvance(position, bizType));
    }
}
