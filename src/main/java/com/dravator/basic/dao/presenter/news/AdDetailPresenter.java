package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.wrapper.IBasePresenter;

/**
 * Presenter of an ad's own pages (its pictures, its video): they show the ad that is handed to
 * them, so it asks the back end nothing.
 */
public class AdDetailPresenter implements IBasePresenter {

    public AdDetailPresenter(Context context, Fragment view) {
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
    }
}
