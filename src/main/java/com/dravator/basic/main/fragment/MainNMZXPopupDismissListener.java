/*
 * Dismiss callback for the NMZX more popup: it animates the more icon back to 0° rotation, undoing
 * the 45° turn applied when the popup opens.
 */
package com.dravator.basic.main.fragment;

import razerdp.basepopup.BasePopupWindow;

public class MainNMZXPopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final MainNMZXFragment fragment;

    public MainNMZXPopupDismissListener(MainNMZXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.titleBar.ivNavTopRight1.animate().rotation(0f);
    }
}
