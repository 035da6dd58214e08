/*
 * Declares the institutions screen's contract. The presenter takes a params object for each list
 * request, and the View has one handler per list type, each receiving a bare List.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.others.OrganBean;
import com.dravator.basic.dao.model.params.main.InstitutionParams;
import com.dravator.basic.dao.model.params.main.OrganParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

/**
 * Contract of the institutions screen: institution list and organ list.
 */
public interface InstitutionListWrapper {

    /**
     * Besides the two list handlers, the view receives its presenter and request failures through
     * IBaseView.
     */
    interface View extends IBaseView<Presenter> {
        void handleInstitutionListResult(List<InstitutionBean> institutionBeans);

        void handleOrganListResult(List<OrganBean> organBeans);
    }

    interface Presenter extends IBasePresenter {
        void requestInstitutionListResult(InstitutionParams params);

        void requestOrganListResult(OrganParams params);
    }
}
