/*
 * Sets the more button's rotation back to 0 when the popup closes, undoing the 45 degree turn from
 * MainZJJFragment.showMoreMenu.
 */
package com.dravator.basic.main.fragment;

import android.widget.ImageView;

import razerdp.basepopup.BasePopupWindow;

public class MoreMenuDismissListener extends BasePopupWindow.OnDismissListener {
    public final MainZJJFragment fragment;
    public final ImageView icon;

    public MoreMenuDismissListener(MainZJJFragment fragment, ImageView icon) {
        this.fragment = fragment;
        this.icon = icon;
    }

    @Override
    public void onDismiss() {
        icon.animate().rotation(0);
    }
}
