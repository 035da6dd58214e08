package com.dravator.basic.dao.wrapper;

/**
 * Presenter side of a wrapper contract: started by its view and destroyed with it.
 */
public interface IBasePresenter {

    void start();

    void destroy();
}
