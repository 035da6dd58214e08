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

/**
 * Contract for the main news tab: channel lists, home data and frequent services for several site
 * layouts.
 */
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
         * Stores a result under its params so a later request can reuse it.
         */
        void cacheChannelResult(ChannelListParams channelListParams, ChannelListResult channelListResult);

        void requestChannelResult(ChannelListParams channelListParams);

        void requestHomeData(String siteId, String channelId, String userId);

        /**
         * Region codes go from province down to village; callers pass them in this order.
         */
        void requestSGYHomeData(String siteType, String provinceNo, String cityNo, String countyNo, String townNo, String villageNo, String siteId, String userId);

        void requestJXXWUserFrequentService();

        void requestJXXWHomeData(String siteId, String channelId, String userId, String applyList);

        void requestSGYServiceData(String provinceId, String cityId);
    }
}
