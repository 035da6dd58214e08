/*
 * Receives the analytics list response and hands the result back to AnalyticsManager: onNext
 * stores the loaded flag and data, and onComplete or onError clears loading and wakes the threads
 * waiting in fetchInfo.
 */
package app.util2;

import com.dravator.basic.dao.model.response.gyqmp.GyQmpBaseResponse;
import com.dravator.module_uar.statistic.xh.AnalyticsListInfo;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

public class InfoSubscriber implements Observer<GyQmpBaseResponse<AnalyticsListInfo>> {

    private final AnalyticsManager owner;

    public InfoSubscriber(AnalyticsManager manager) {
        owner = manager;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(GyQmpBaseResponse<AnalyticsListInfo> item) {
        boolean localLoaded = false;
        AnalyticsListInfo localInfo = null;
        // An unsuccessful response still reaches here and stores loaded false with null data.
        if (item.isSuccess()) {
            localLoaded = true;
            localInfo = item.getData();
        }
        synchronized (owner.monitor) {
            owner.loaded = localLoaded;
            owner.analyticsInfo = localInfo;
        }
    }

    @Override
    public void onError(Throwable t) {
        synchronized (owner.monitor) {
            owner.loaded = false;
            owner.analyticsInfo = null;
        }
        // Cleared before notifyAll, so woken waiters see loading false and leave their wait loop.
        owner.loading.set(false);
        synchronized (owner.monitor) {
            owner.monitor.notifyAll(); // 通知等待线程
        }
    }

    @Override
    public void onComplete() {
        owner.loading.set(false);
        synchronized (owner.monitor) {
            owner.monitor.notifyAll(); // 通知等待线程
        }
    }
}
