/*
 * Dismiss callback for the add-menu popup; it turns the fragment's right title bar icon back to 0
 * degrees, undoing the 45-degree turn.
 */
package com.dravator.basic.main.fragment;

import razerdp.basepopup.BasePopupWindow;

public class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    private final MainWDXCFragment fragment;

    public PopupDismissListener(MainWDXCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.titleBar.ivNavTopRight1.animate().rotation(0f);
    }
}
