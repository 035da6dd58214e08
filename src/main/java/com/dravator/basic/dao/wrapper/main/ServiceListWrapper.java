/*
 * Declares the service list contract. The Presenter has two requests, each taking its own params
 * type, and answers come back through three View handlers.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ServiceNoChildParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the service lists: services by level and the services of a group.
 */
public interface ServiceListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleServiceListResult(AppServiceResult appServiceResult);

        /**
         * handleServiceListResultJson takes the same AppServiceResult type as
         * handleServiceListResult. An implementer must provide both, even though the Presenter has
         * a single service list request.
         */
        void handleServiceListResultJson(AppServiceResult appServiceResult);

        void handleServiceNoChildResult(ServiceNoChildResult serviceNoChildResult);
    }

    interface Presenter extends IBasePresenter {
        void requestServiceListResult(ServiceParams params);

        void requestServiceNoChildResult(ServiceNoChildParams params);
    }
}
