/*
 * Popup dismiss listener for MainDGFragment that animates the more-menu image back to rotation 0.
 * This undoes the 45-degree turn applied when the menu opens.
 */
package com.dravator.basic.main.fragment;

import android.widget.ImageView;

import razerdp.basepopup.BasePopupWindow;

/**
 * MainDGFragment 菜单关闭后将标题栏自定义图片旋转恢复
 */
public class RotateResetListener extends BasePopupWindow.OnDismissListener {
    private final ImageView view;
    private final MainDGFragment fragment;

    public RotateResetListener(MainDGFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        // Animates from the image's current angle back to 0.
        view.animate().rotation(0);
    }

}
