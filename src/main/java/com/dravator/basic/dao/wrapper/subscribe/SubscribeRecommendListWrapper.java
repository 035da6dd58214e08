/*
 * Pairs the media accounts tab's screen (View) with the object that loads its data (Presenter).
 * Most Presenter requests have a View callback that receives the parsed result, and IBaseView is
 * parameterised with this Presenter.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the media accounts tab: its child channels, the media groups, a group's accounts
 * and the recommended accounts.
 */
public interface SubscribeRecommendListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleChannelListByCode(ChannelListResult result);

        void handleGroupListByCode(MediaGroupListResult result);

        void handleGroupMediaListByCode(SubscribeRecommendListResult result);

        void handleRecommendListResult(SubscribeRecommendListResult result);

        void handleAddSubscribe(CommonResponse response);

        void handleDelSubscribe(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {
        void requestChannelListByCode(ChannelListParams params);

        /**
         * Takes the tab's code and gets the media groups under it, which arrive through
         * handleGroupListByCode.
         */
        void requestGroupList(GetGroupListByCodeParams params);

        /**
         * Both this and requestRecommendList come back as SubscribeRecommendListResult, on two
         * separate callbacks so the View can tell the lists apart.
         */
        void requestGroupMediaList(MediaItemListParams params);

        void requestRecommendList();

        void destroy();
    }
}
