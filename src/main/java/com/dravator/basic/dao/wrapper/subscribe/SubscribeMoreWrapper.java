/*
 * The groups of a channel code arrive as a MediaGroupListResult. A group's media page arrives as a
 * SubscribeRecommendListResult through handleGroupMediaListByCode, whose name differs from
 * requestGroupMediaList. Follow requests return nothing, and their handlers receive the
 * FollowMediaParams beside the CommonResponse.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the grouped media accounts screen: the groups of a channel code, a group's media
 * pages, and following or unfollowing one of them.
 */
public interface SubscribeMoreWrapper {

    interface View extends IBaseView<Presenter> {
        void handleGroupListByCode(MediaGroupListResult result);

        void handleGroupMediaListByCode(SubscribeRecommendListResult result);

        /**
         * Receiving the FollowMediaParams lets the handler find the media row the outcome is for.
         * handleDelSubscribe below does the same.
         */
        void handleAddSubscribe(CommonResponse response, FollowMediaParams params);

        void handleDelSubscribe(CommonResponse response, FollowMediaParams params);
    }

    interface Presenter extends IBasePresenter {
        void requestGroupListByCode(GetGroupListByCodeParams params);

        void requestGroupMediaList(MediaItemListParams params);

        void requestAddSubscribe(FollowMediaParams params);

        void requestDelSubscribe(FollowMediaParams params);
    }
}
