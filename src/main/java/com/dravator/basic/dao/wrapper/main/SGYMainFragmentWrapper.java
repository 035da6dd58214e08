/*
 * Contract for an SGY main screen made up of several channel and news blocks. All eight View
 * callbacks have empty default bodies, so a view overrides only the blocks it shows. The Presenter
 * has two requests: requestNewsAndChannelData with no arguments, and requestSGYHomeData taking
 * four channel aliases. handleHomeResult takes a type nested in SGYMainFragmentPresenter, which
 * ties this interface to that class.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.SixShuangResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.main.SGYMainFragmentPresenter;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface SGYMainFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        default void handleXWMRequest(ChannelListResult response) {
        }

        default void handleXWMNewsRequest(NewsContentResult response) {
        }

        default void handleSixShuangRequest(SixShuangResult response) {

        }

        default void handleHomeResult(SGYMainFragmentPresenter.HomeMergeData homeData) {
        }

        default void handle24HoursNewsRequest(NewsContentResult response) {
        }

        default void handleHotNewsRequest(NewsContentResult response) {
        }

        default void handlePoliticalRequest(ChannelListResult response) {
        }

        default void handleWZBKRequest(ChannelListResult response) {
        }

        /**
         * Takes a single ChannelBean, unlike the other channel callbacks, which take a whole
         * ChannelListResult.
         */
        default void handle15qNewsRequest(ChannelBean response) {
        }
    }

    interface Presenter extends IBasePresenter {

        void requestNewsAndChannelData();

        /**
         * Takes the aliases of the head, hot, service and bottom channels.
         */
        void requestSGYHomeData(String headAlias, String hotAlias, String serviceChannelAlias, String bottomAlias);
    }
}
