package com.dravator.basic.dao.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the presenters: holds the context and the view, starts logics (request/requestData)
 * and hands their replies, on the main thread, to handleSuccessReply or handleError.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter {

    public Context context;
    public V mView;
    /**
     * Bundles of the requests sent and not answered yet.
     */
    public List<Bundle> requestingList = new ArrayList<>();

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleReply(msg);
        }
    });

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void start() {
        if (mView != null) {
            mView.setPresenter(this);
        }
    }

    @Override
    public void destroy() {
        requestingList.clear();
        mView = null;
    }

    public void request(Class<? extends BaseLogic> logicClass) {
        request(null, logicClass);
    }

    public <P extends Parcelable> void request(P params, Class<? extends BaseLogic> logicClass) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseLogic.KEY_REQUEST_LOGIC, logicClass.getName());
        bundle.putParcelable(BaseLogic.KEY_REQUEST_PARAMS, params);
        requestData(bundle);
    }

    /**
     * Builds the logic named by the bundle's "request_logic" with (Context, Messenger, Bundle)
     * and invokes it.
     */
    public void requestData(Bundle bundle) {
        String logicName = bundle.getString(BaseLogic.KEY_REQUEST_LOGIC);
        try {
            BaseLogic logic = (BaseLogic) Class.forName(logicName)
                    .getConstructor(Context.class, Messenger.class, Bundle.class)
                    .newInstance(context, messenger, bundle);
            requestingList.add(bundle);
            logic.invokeLogic();
        } catch (Exception e) {
            e.printStackTrace();
            handleError(false, logicName, -1, e.getMessage());
        }
    }

    private void handleReply(Message msg) {
        Bundle data = msg.getData();
        String logicName = data.getString(BaseLogic.KEY_REQUEST_LOGIC);
        Parcelable params = data.getParcelable(BaseLogic.KEY_REQUEST_PARAMS);
        Bundle sent = null;
        for (Bundle bundle : requestingList) {
            if (logicName != null && logicName.equals(bundle.getString(BaseLogic.KEY_REQUEST_LOGIC))
                    && bundle.getParcelable(BaseLogic.KEY_REQUEST_PARAMS) == params) {
                sent = bundle;
                break;
            }
        }
        // A reply whose request is no longer listed (destroyed presenter) is dropped.
        if (sent == null) {
            return;
        }
        requestingList.remove(sent);
        if (msg.what == BaseLogic.REPLY_SUCCESS) {
            BaseResponse response = data.getParcelable(BaseLogic.KEY_RESPONSE);
            handleSuccessReply(logicName, response, params);
        } else {
            handleError(data.getBoolean(BaseLogic.KEY_SHOW_TOAST), logicName,
                    data.getInt(BaseLogic.KEY_ERROR_CODE), data.getString(BaseLogic.KEY_ERROR_MSG));
        }
    }

    /**
     * Runs a back-end call off the main thread and hands its result to onResult on the main
     * thread; a failure goes to handleError under requestName. Nothing reaches a destroyed view.
     */
    public <T> void call(Observable<T> observable, String requestName, Consumer<T> onResult) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mView != null) {
                        onResult.accept(result);
                    }
                }, e -> handleError(false, requestName, -1, e.getMessage()));
    }

    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {
        if (mView != null) {
            mView.handleError(showToast, requestLogic, responseCode, errorMessage);
        }
    }

    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
    }
}
