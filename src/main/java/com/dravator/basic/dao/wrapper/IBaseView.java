package com.dravator.basic.dao.wrapper;

/**
 * View side of a wrapper contract: receives its presenter and the errors of its requests.
 */
public interface IBaseView<T> {

    void setPresenter(T presenter);

    /**
     * requestLogic is the class name of the request that failed.
     */
    void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage);
}
