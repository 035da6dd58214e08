/*
 * Contract for a paged policy list with labels. requestList takes a page number and a channel id.
 * Every View callback and requestLabel have empty default bodies, so implementers override only
 * what they use.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

public interface CqljPolicyWrapper {


    interface View extends IBaseView<Presenter> {
        default void handleList(List<CqljPolicyBean> infoBean){

        }
        default void handleLabel(List<InstitutionBean> labelList){
            
        }

    }

    interface Presenter extends IBasePresenter {

        void requestList(int page,String channelId);

        default void requestLabel(){
            
        }
        
    }
}
