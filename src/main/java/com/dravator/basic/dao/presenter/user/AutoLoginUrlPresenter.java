package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.AutoLoginUrlWrapper;

/**
 * Presenter of the URL (deep link) screen; it only connects itself to the view.
 */
public class AutoLoginUrlPresenter extends BasePresenter<AutoLoginUrlWrapper.View> implements AutoLoginUrlWrapper.Presenter {

    public AutoLoginUrlPresenter(Context context, AutoLoginUrlWrapper.View view) {
        super(context, view);
    }
}
