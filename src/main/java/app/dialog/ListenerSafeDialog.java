/*
 * A Dialog whose cancel, dismiss and show listeners are held only through WeakListeners wrappers,
 * so the dialog does not keep them alive. A listener with no other strong reference may be
 * collected, and its callbacks are then skipped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 以弱引用包装监听器的对话框
 */
public class ListenerSafeDialog extends Dialog {

    public ListenerSafeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(WeakListeners.wrapCancelListener(listener));
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(WeakListeners.wrapDismissListener(listener));
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        super.setOnShowListener(WeakListeners.wrapShowListener(listener));
    }
}
