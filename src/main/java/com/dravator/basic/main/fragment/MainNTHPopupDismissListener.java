/*
 * Dismiss callback for the NTH more popup: it animates the more icon back to 0° rotation, undoing
 * the 45° turn applied when the popup opens.
 */
package com.dravator.basic.main.fragment;

import razerdp.basepopup.BasePopupWindow;

public class MainNTHPopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final MainNTHFragment fragment;

    public MainNTHPopupDismissListener(MainNTHFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.titleBar.ivNavTopRight1.animate().rotation(0f);
    }
}
