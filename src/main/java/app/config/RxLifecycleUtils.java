package app.config;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.dravator.basic.dao.wrapper.IBaseView;

import te.b_2;
import te.c_2;

/**
 * hold and wrap all of universal lifecycle rules.
 */
public class RxLifecycleUtils {
    /**
     * Activities unbind on DESTROY, other lifecycle providers at their matching end event;
     * contexts that are not providers throw.
     */
    public static <T> c_2<T> bindLifecycle(Context context) {
        if (!(context instanceof b_2)) {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
        c_2<T> bt = context instanceof Activity
                ? ((b_2) context).bindUntilEvent(ActivityEvent.DESTROY)
                : ((b_2) context).bindToLifecycle();
        return bt;
    }

    public static <T> c_2<T> bindActivity(RxAppCompatActivity context) {
        if (null == context) {
            throw new IllegalArgumentException("view isn't activity");
        }
        c_2<T> bt = context.bindUntilEvent(ActivityEvent.DESTROY);
        return bt;
    }

    public static <T> c_2<T> bindView(IBaseView baseView) {
        if (!(baseView  instanceof b_2)) {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
        // Fragments unbind on their own DESTROY rather than the matching event.
        c_2<T> bt = baseView instanceof Activity
                ? ((b_2) baseView).bindUntilEvent(ActivityEvent.DESTROY)
                : (baseView instanceof Fragment ? ((b_2) baseView).bindUntilEvent(FragmentEvent.DESTROY)
                : ((b_2) baseView).bindToLifecycle());
        return bt;
    }

    /**
     * Prefers the view when it is an activity or fragment provider, otherwise falls back to the
     * fragment; throws when neither fits.
     */
    public static <T> c_2<T> bindViewOrFragment(IBaseView baseView, Fragment fragment) {
        if (baseView instanceof b_2 && (baseView instanceof Activity || baseView instanceof Fragment)) {
            c_2<T> bt = baseView instanceof Activity
                    ? ((b_2) baseView).bindUntilEvent(ActivityEvent.DESTROY)
                    : ((b_2) baseView).bindUntilEvent(FragmentEvent.DESTROY);
            return bt;
        } else if (fragment instanceof b_2) {
            c_2<T> bt = ((b_2) fragment).bindUntilEvent(FragmentEvent.DESTROY);
            return bt;
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }
}
