/*
 * Adds publish and refCount to an Observable subclass. publish wraps the underlying source in a
 * publish operator only when this object exposes one through SourceHolder, and otherwise returns
 * itself. refCount shares that result through ObservableRefCount, and both results pass through
 * the RxHooks.onAssembly hook.
 */
package app.reactive;

import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservableRefCount;

import observable.Observable;

import disposables.Disposable;

import observers.Observer;

import sources.SourceHolder;

import plugins.RxHooks;

public abstract class ObservablePublisher<T> extends Observable<T> {
    public final ObservablePublisher<T> publish() {
        if (this instanceof SourceHolder<?>) {
            return RxHooks.onAssembly(
                    new ObservablePublishAlt<T>(((SourceHolder) this).source())
            );
        } else {
            return this;
        }
    }
    public Observable<T> refCount() {
        return RxHooks.onAssembly(new ObservableRefCount<T>(publish()));
    }

    public abstract void subscribeObserver(Observer<? super Disposable> disposable);
}
