/*
 * Home-page variant of MainFragment that adds a scan button inside the search box after the base
 * title bar is built. A tap starts a scan through ScanHandler with this fragment as the caller.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;

import app.util.ImageLoader;

import app.util2.ScanHandler;

@Route(path = "/main/MainJNHFragment")
public class MainJNHFragment extends MainFragment {

    @Override
    public void bindTitleBar() {

        super.bindTitleBar();

        ImageView scanImage = new ImageView(hostContext);
        // The button goes into the search box container and is appended after its existing
        // children.
        LinearLayout container = titleBar.llyNavTopMiddle;

        scanImage.setOnClickListener(this::onScanClick);
        ImageLoader.loadLocalImage(scanImage, "icon_home_scan.png");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The padding enlarges the tap area around the wrap-content image: 12dp on the left and
        // right, 8dp on the top and bottom.
        int padding12 = SizeUtils.dp2px(12);
        int padding8 = SizeUtils.dp2px(8);
        scanImage.setPadding(padding12, padding8, padding12, padding8);
        container.addView(scanImage, params);
    }

    private void onScanClick(View view) {
        ScanHandler.ScanActions.scanFromFragment(this);
    }
}
