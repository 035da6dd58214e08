/*
 * Wraps the personal-center fragment in an activity with a transparent status bar and a back
 * button. initData2 records a "personal" page view with StatsTracker. It then picks one of three
 * fragment routes from AppConfig layout flags and places that fragment in fl_body_search. A
 * NightModeEvent on the event bus recreates the activity, so the status bar color and the fragment
 * are rebuilt for the new mode. Activity results are forwarded to the Umeng share API.
 */
package com.dravator.basic.me.activity;

import app.util.ThemeHelper;
import app.util2.StatusBarUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.UMShareAPI;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.me.R;

import org.greenrobot.eventbus.Subscribe;

import app.config.AppConfig;

import org.greenrobot.eventbus.ThreadMode;

import app.statistic.StatsTracker;
import app.statistic.TabInfo;

@Route(path = "/me/meActivity")
public class MeActivity extends BaseActivity {
    public Toolbar toolbar;
    public ImageButton backButton;
    public View backView;
    public Fragment contentFragment;


    @Override
    public int getLayoutId2() {
        return R.layout.activity_me;
    }

    @Override
    public String getStatusBarColor() {
        // In night mode the fixed dark color resource is used. Integer.toHexString on an ARGB int
        // gives eight hex digits when alpha is non-zero, so an opaque color becomes "#ff" followed
        // by its six RGB digits.
        if (ThemeHelper.getInstance().isNightMode()) {
            return "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.color_1d1d1e));
        }
        return AppThemeInstance.getInstance().getThemeColorHex();
    }

    @Override
    public void initData2() {
        bindViews(floatWindowView);
        ARouter.getInstance().inject(this);
        // The page is keyed by this activity's hashCode and marked as current before report()
        // runs, so the report is tied to the "personal" page.
        StatsTracker.getInstance().addPage(hashCode(), new TabInfo("personal"));
        StatsTracker.getInstance().setCurrentPage(hashCode());
        StatsTracker.getInstance().report();
        // The BSGC layout flag is checked first. The three style-3 flags below are consulted only
        // when it is off, and any one of them selects MeStyle3Fragment.
        if (AppConfig.isBsgcMeLayout()) {
            contentFragment = (Fragment) ARouter.getInstance().build("/me/MeBSGCFragment").navigation();
        } else {
            String meFragment;
            if (AppConfig.isStyle3MeLayout()||AppConfig.isStyle3MeLayoutVariant()||AppConfig.isStyle3MeLayoutExtra()) {
                meFragment = "/me/MeStyle3Fragment";
                // The style-3 fragment gets isShowBack=true, while the default fragment gets
                // FROM_ACTIVITY=true. Each route reads its own flag for being hosted in an
                // activity.
                contentFragment = (Fragment) ARouter.getInstance().build(meFragment).withBoolean("isShowBack", true).navigation();
            } else {
                meFragment = "/me/meFragment";
                contentFragment = (Fragment) ARouter.getInstance().build(meFragment) //
                        .withBoolean("FROM_ACTIVITY", true) //
                        .navigation();
            }
        }
        replaceFragment(R.id.fl_body_search, contentFragment);
    }

    /**
     * Runs on the main thread because recreate() must be called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent nightModeEvent) {
        recreate();
    }

    @Override
    public boolean isEventBus() {
        // Answers true to match the @Subscribe handler above, which needs NightModeEvent delivery.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, results go on to the Umeng share SDK so that share or login
        // flows started from the hosted fragment can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void bindViews(View view) {
        backButton = view.findViewById(R.id.left_btn);
        toolbar = view.findViewById(R.id.toolbar);
        // backButton and backView refer to the same left_btn view; only backView gets the
        // listener.
        backView = view.findViewById(R.id.left_btn);
        backView.setOnClickListener(this::onClick);
    }

    private void onBackClick(View view) {
        // Only a click from left_btn closes the screen; any other view passed here is ignored.
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

    private void onClick(View v) {
        onBackClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a transparent status bar, a device with a navigation bar gets bottom padding on the
        // content root equal to its height, so the bottom of the layout stays above that bar.
        StatusBarUtils.setTransparentStatusBar(this);
        if (StatusBarUtils.hasNavigationBar(this)) {
            getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, StatusBarUtils.getNavigationBarHeight(this));
        }
    }
}
