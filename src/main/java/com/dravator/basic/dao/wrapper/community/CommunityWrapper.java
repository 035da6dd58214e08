/*
 * Defines the View and Presenter contract for community channel lists and street lookup. Presenter
 * calls return nothing, and the View receives a channel list, an error signal or a street through
 * its callbacks. Only setCommunityChannelList and setCommunityChannelErrpr must be implemented.
 */
package com.dravator.basic.dao.wrapper.community;

import com.dravator.basic.dao.model.params.community.CommunityChannelParams;
import com.dravator.basic.dao.model.params.community.RequestSpecifyStreetParams;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;
import com.dravator.basic.dao.model.response.community.StreetBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

public interface CommunityWrapper {
    interface View extends IBaseView<Presenter> {
        void setCommunityChannelList(List<CommunityChannelBean> infosBeans);

        /**
         * Takes no argument, so no error details reach the view.
         */
        void setCommunityChannelErrpr();

        default void setBbsChannelList(List<CommunityChannelBean> infosBeans) {

        }

        default void handleOptimalStreet(StreetBean streetBean) {
        }
    }

    interface Presenter extends IBasePresenter {
        void requestCommunityListResult(CommunityChannelParams communityChannelParams);

        void requestChildPlateResult(CommunityChannelParams communityChannelParams);

        void requestStreets(RequestSpecifyStreetParams requestSpecifyStreetParams);
    }
}
