package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoByCodeParams;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of a media account's home page: its profile (by id or by code), its channels by code,
 * and following or unfollowing it.
 */
public interface GetMediaInfoWarpper {

    interface View extends IBaseView<Presenter> {
        void handleMediaInfo(MediaBean media);

        /** A paid account of another site: its page belongs to that site. */
        void handleOtherSiteMedia(MediaBean media);

        void handleChannelListByCode(ChannelListResult result);

        void handleAddSubscribe(CommonResponse result);

        void handleDelSubscribe(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {
        void getMediaInfo(GetMediaInfoParams params);

        void getMediaInfoByCode(GetMediaInfoByCodeParams params);

        void requestChannelListByCode(ChannelListParams params);

        void addSubscribe(FollowMediaParams params);

        void delSubscribe(FollowMediaParams params);
    }
}
