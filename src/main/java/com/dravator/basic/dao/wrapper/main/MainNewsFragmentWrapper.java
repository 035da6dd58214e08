/*
 * Contract for the main news screen, with several home-page variants side by side: a generic home,
 * an SGY home with service data, and a JXXW home with a frequent-service request. The View must
 * implement handleChannelResult. Every other callback has an empty default, so a screen overrides
 * only its own variant. handleHomeResult takes a type nested in MainNewsFragmentPresenter, so this
 * interface depends on that presenter class.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.SGYHomeMergeData;
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import io.reactivex.rxjava3.core.Observable;

public interface MainNewsFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleChannelResult(ChannelListResult channelListResult);

        default void handleUserFrequentServiceResult(ServiceBeanResult userServiceBeanResult) {

        }

        default void handleHomeResult(MainNewsFragmentPresenter.HomeData homeData) {

        }

        /**
         * Gets both the merged data and the Observable source it came from, so the view keeps hold of the
         * source as well as the result.
         */
        default void handleSGYHomeResult(SGYHomeMergeData homeData, Observable<SGYHomeMergeData> observableHomeResult) {

        }

        default void handleSGYServiceResult(SGYHomeMergeData homeData) {

        }

        default void handleSGYUserFrequentServiceResult(MiniProgramBeanResult userServiceBeanResult) {

        }
    }

    interface Presenter extends IBasePresenter {
        /**
         * Takes the params together with a result, unlike the request methods, which take params
         * only.
         */
        void cacheChannelResult(ChannelListParams channelListParams, ChannelListResult channelListResult);

        void requestChannelResult(ChannelListParams channelListParams);

        void requestHomeData(String bannerId, String channelId, String sgyChannelId);

        /**
         * Takes eight channel codes: codes 1-3 feed the first part of the page, codes 4-8 the second.
         */
        void requestSGYHomeData(String channelId1, String channelId2, String channelId3, String channelId4, String channelId5, String channelId6, String channelId7, String channelId8);

        /**
         * Takes no arguments, unlike requestJXXWHomeData below, which takes four ids.
         */
        void requestJXXWUserFrequentService();

        void requestJXXWHomeData(String bannerId, String topNewsId, String channelId, String serviceCode);

        /**
         * Takes two channel ids. Its result type, SGYHomeMergeData, is the same one
         * handleSGYServiceResult receives.
         */
        void requestSGYServiceData(String channelId1, String channelId2);
    }
}
