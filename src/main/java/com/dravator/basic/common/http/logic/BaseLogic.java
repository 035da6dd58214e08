package com.dravator.basic.common.http.logic;

import com.dravator.basic.common.http.RetrofitManager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.dravator.basic.common.base.BaseResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.LogicTask;

/**
 * One request of the app: built from the Bundle a presenter sends (its "request_logic" name and
 * "request_params"), runs its LogicTask off the main thread and sends the reply back through the
 * Messenger: what = REPLY_SUCCESS with the response, or REPLY_ERROR with code and message.
 */
public abstract class BaseLogic {

    public static final String KEY_REQUEST_LOGIC = "request_logic";
    public static final String KEY_REQUEST_PARAMS = "request_params";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_SHOW_TOAST = "show_toast";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final int REPLY_SUCCESS = 1;
    public static final int REPLY_ERROR = 2;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface LogicCallBack {
        void onResult(Object result);
    }

    public Context context;
    public Bundle bundle;
    public Messenger messenger;
    public RemoteCallbackList listener;
    /**
     * Follows the upload of a logic that sends a body; none by default.
     */
    public RetrofitManager.UploadProgressListener uploadProcessCallback;

    /**
     * Turns the task's result into the reply: a parsed response is a success, a response the
     * transport marked as failed or no response at all is an error.
     */
    public final LogicCallBack defaultCallBack = result -> {
        if (result instanceof BaseResponse && ((BaseResponse) result)._success) {
            sendSuccess((BaseResponse) result);
        } else if (result instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) result;
            sendError(true, response._responseCode, response._response);
        } else {
            sendError(false, -1, result instanceof Throwable ? ((Throwable) result).getMessage() : "");
        }
    };

    public BaseLogic(Context context, Messenger msg, Bundle bundle) {
        this.context = context;
        this.messenger = msg;
        this.bundle = bundle;
    }

    public BaseLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        this.context = context;
        this.listener = listener;
        this.bundle = bundle;
    }

    public abstract void invokeLogic();

    public Parcelable getCommonParams() {
        return bundle == null ? null : bundle.getParcelable(KEY_REQUEST_PARAMS);
    }

    public void fireConcurrenceTask(LogicTask<?> task) {
        EXECUTOR.execute(task);
    }

    public void sendSuccess(BaseResponse response) {
        Bundle data = new Bundle(bundle);
        data.putParcelable(KEY_RESPONSE, response);
        send(REPLY_SUCCESS, data);
    }

    public void sendError(boolean showToast, int code, String message) {
        Bundle data = new Bundle(bundle);
        data.putBoolean(KEY_SHOW_TOAST, showToast);
        data.putInt(KEY_ERROR_CODE, code);
        data.putString(KEY_ERROR_MSG, message);
        send(REPLY_ERROR, data);
    }

    private void send(int what, Bundle data) {
        if (messenger == null) {
            return;
        }
        Message message = Message.obtain(null, what);
        message.setData(data);
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
