package task;

import com.dravator.basic.common.http.logic.BaseLogic;

/**
 * One background step of a logic: call() does the work off the main thread, and its result (or
 * the exception it threw) goes to the callback.
 */
public abstract class LogicTask<T> implements Runnable {

    private final BaseLogic.LogicCallBack callBack;

    public LogicTask(BaseLogic.LogicCallBack callBack) {
        this.callBack = callBack;
    }

    public abstract Object call();

    @Override
    public void run() {
        Object result;
        try {
            result = call();
        } catch (Exception e) {
            result = e;
        }
        if (callBack != null) {
            callBack.onResult(result);
        }
    }
}
