/*
 * Provides ObservableTransformers that end an RxJava 3 stream when an Android activity or fragment
 * reaches a lifecycle event, using RxLifecycle providers. Each public method picks a
 * LifecycleTransformer from its argument, either bindUntilEvent with DESTROY or bindToLifecycle,
 * and passes it to wrap. wrap bridges the RxJava 3 stream through RxJava 2 and back. Arguments of
 * the wrong kind make the methods throw IllegalArgumentException or ClassCastException when the
 * transformer is built, before anything is subscribed.
 */
package app.config;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.dravator.basic.dao.wrapper.IBaseView;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * hold and wrap all of universal lifecycle rules.
 */
public class RxLifecycleUtils {
    public static <T> ObservableTransformer<T, T> bindLifecycle(Context context) {
        if (!(context instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
        // Activities stop at DESTROY. Any other provider uses bindToLifecycle, which ends at the
        // event that matches the one in which the stream was subscribed.
        LifecycleTransformer<T> bt = context instanceof Activity
                ? ((LifecycleProvider) context).bindUntilEvent(ActivityEvent.DESTROY)
                : ((LifecycleProvider) context).bindToLifecycle();
        return wrap(bt);
    }

    public static <T> ObservableTransformer<T, T> bindActivity(RxAppCompatActivity context) {
        if (null == context) {
            throw new IllegalArgumentException("view isn't activity");
        }
        LifecycleTransformer<T> bt = context.bindUntilEvent(ActivityEvent.DESTROY);
        return wrap(bt);
    }

    public static <T> ObservableTransformer<T, T> bindView(IBaseView baseView) {
        if (!(baseView  instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
        LifecycleTransformer<T> bt = baseView instanceof Activity
                ? ((LifecycleProvider) baseView).bindUntilEvent(ActivityEvent.DESTROY)
                : (baseView instanceof Fragment ? ((LifecycleProvider) baseView).bindUntilEvent(FragmentEvent.DESTROY)
                : ((LifecycleProvider) baseView).bindToLifecycle());
        return wrap(bt);
    }

    public static <T> ObservableTransformer<T, T> bindViewOrFragment(IBaseView baseView, Fragment fragment) {
        // baseView is used when it is both a provider and an Activity or Fragment; otherwise the
        // fragment is used. bindFragment, and callers that pass a null baseView, therefore need
        // the fragment to be a LifecycleProvider.
        if (baseView instanceof LifecycleProvider && (baseView instanceof Activity || baseView instanceof Fragment)) {
            LifecycleTransformer<T> bt = baseView instanceof Activity
                    ? ((LifecycleProvider) baseView).bindUntilEvent(ActivityEvent.DESTROY)
                    : ((LifecycleProvider) baseView).bindUntilEvent(FragmentEvent.DESTROY);
            return wrap(bt);
        } else if (fragment instanceof LifecycleProvider) {
            LifecycleTransformer<T> bt = ((LifecycleProvider) fragment).bindUntilEvent(FragmentEvent.DESTROY);
            return wrap(bt);
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }

    public static <T> ObservableTransformer<T, T> bindToContext(Context context) {
        return bindLifecycle(context);
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(Object provider) {
        LifecycleTransformer<T> bt = ((LifecycleProvider) provider).bindToLifecycle();
        return wrap(bt);
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IBaseView baseView, Fragment fragment) {
        return bindViewOrFragment(baseView, fragment);
    }

    public static <T> ObservableTransformer<T, T> bindFragment(Fragment fragment) {
        return bindViewOrFragment(null, fragment);
    }

    /**
     * The lifecycle library works on RxJava 2 streams: the RxJava 3 stream is passed through it
     * and back, so it ends when the lifecycle event comes.
     */
    private static <T> ObservableTransformer<T, T> wrap(LifecycleTransformer<T> bt) {
        return upstream -> Observable.<T>create(out -> {
            io.reactivex.Observable<T> rx2 = io.reactivex.Observable.create(in -> {
                // When the lifecycle event ends the RxJava 2 stream, or the outer subscriber
                // disposes, this cancellable disposes the upstream RxJava 3 subscription.
                io.reactivex.rxjava3.disposables.Disposable d = upstream.subscribe(in::onNext, in::onError, in::onComplete);
                in.setCancellable(d::dispose);
            });
            // Events from the lifecycle-bound stream flow back into the RxJava 3 emitter, and
            // disposing the outer emitter disposes this subscription.
            io.reactivex.disposables.Disposable d = rx2.compose(bt).subscribe(out::onNext, out::onError, out::onComplete);
            out.setCancellable(d::dispose);
        });
    }
}
