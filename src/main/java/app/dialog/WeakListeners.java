/*
 * Wraps dialog show, dismiss and cancel listeners so the real listener is reachable only through a
 * WeakReference, and each callback is forwarded only while the listener has not been collected.
 * Every factory call returns a new wrapper. A null listener gives a wrapper whose callbacks do
 * nothing, because get() then returns null. Callers must keep their own strong reference for as
 * long as the callbacks are wanted.
 */
package app.dialog;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * 弱引用 对话框
 */
public class WeakListeners {

    public static DialogInterface.OnShowListener wrapShowListener(DialogInterface.OnShowListener listener) {
        return new WeakShowListener(listener);
    }

    public static DialogInterface.OnDismissListener wrapDismissListener(DialogInterface.OnDismissListener listener) {
        return new WeakDismissListener(listener);
    }

    public static DialogInterface.OnCancelListener wrapCancelListener(DialogInterface.OnCancelListener listener) {
        return new WeakCancelListener(listener);
    }

    public static class WeakShowListener implements DialogInterface.OnShowListener {

        public WeakReference<DialogInterface.OnShowListener> listenerRef;

        public WeakShowListener(DialogInterface.OnShowListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            // Read once into a local, which holds the listener strongly so it cannot be cleared
            // between the null check and the call.
            DialogInterface.OnShowListener listener = listenerRef.get();

            if (listener != null) {
                listener.onShow(dialog);
            }
        }
    }

    public static class WeakDismissListener implements DialogInterface.OnDismissListener {

        public WeakReference<DialogInterface.OnDismissListener> listenerRef;

        public WeakDismissListener(DialogInterface.OnDismissListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener listener = listenerRef.get();

            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    public static class WeakCancelListener implements DialogInterface.OnCancelListener {

        public WeakReference<DialogInterface.OnCancelListener> listenerRef;

        public WeakCancelListener(DialogInterface.OnCancelListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            DialogInterface.OnCancelListener listener = listenerRef.get();

            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }

}
