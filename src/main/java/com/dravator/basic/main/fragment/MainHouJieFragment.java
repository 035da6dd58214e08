/*
 * Home-page variant of MainFragment that keeps the base title bar but clears the search hint text.
 * It adds a scan button to the rlyNavTop5 slot, and a tap on the button starts a scan through
 * ScanHandler with this fragment as the caller.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.util.ImageLoader;

import app.util2.ScanHandler;

@Route(path = "/main/MainHouJieFragment")
public class MainHouJieFragment extends MainFragment {

    public final void onScanClick(View view) {
        ScanHandler.ScanActions.scanFromFragment(this);
    }

    @Override
    public void bindTitleBar() {
        super.bindTitleBar();

        // Runs after super.bindTitleBar, so the empty hint replaces whatever text the base set.
        titleBar.searchNavTopMiddle.setText("");

        ImageView scanIv = new ImageView(hostContext);
        ImageLoader.loadLocalImage(scanIv, "icon_home_scan.png");
        scanIv.setOnClickListener(this::onScanClick);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        scanIv.setLayoutParams(params);
        // The slot is made visible and the scan button appended, vertically centered by the rule
        // above.
        titleBar.rlyNavTop5.setVisibility(View.VISIBLE);
        titleBar.rlyNavTop5.addView(scanIv);
    }
}
