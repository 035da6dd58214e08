/*
 * Defines the contract between a post-list screen and its presenter. The Presenter's requests all
 * return void, so results cannot come back as return values; they reach the screen through the
 * View's handle methods instead. The View is typed as IBaseView<Presenter>, which ties each view
 * to this Presenter type. Only handleRegisterMediaId and handlePaiList must be implemented. The
 * other three callbacks have empty default bodies, so a view that never makes those requests can
 * leave them alone.
 */
package com.dravator.basic.dao.wrapper.alrecord;

import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.CanPaiPaiResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface PaiListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleRegisterMediaId(MediaIdCreateResponse mediaIdCreateBean);

        void handlePaiList(NewsContentResult channelListResult);

        default void handleCanPaipai(CanPaiPaiResponse canPaiPaiResponse) {

        }

        /**
         * Takes no argument, so the view learns only that the delete finished and not which ids
         * were removed.
         */
        default void handleDelMyPaiPai() {

        }

        default void handleUserInfo(UserInfoBean userInfo) {

        }
    }

    interface Presenter extends IBasePresenter {
        void requestMediaId(CommonParams params);

        void requestAllPaiList(ObtainAllPaiParams obtainAllPaiParams);

        void requestMyPaiList(GetMyPaipaiParams params);

        void getUserInfoDetail(UserInfoParams params);

        void requestCanPaiPai(CommonParams params);

        /**
         * Takes the comma-separated ids of the posts rather than a params object, unlike the other
         * requests here.
         */
        void deleteMyPaiPai(String ids);

    }
}
