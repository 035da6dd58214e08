package com.dravator.basic.main.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.activity.SelectFirstActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


import app.config.AppFeatureConfig;
import app.util.AppContextHolder;
import app.util.DeviceUtils2;
import app.util.SpUtils;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;
import util.AssetUtils;

/**
 * The first launch of a version shows the guide when the theme enables it; the home picker
 * stores the choice and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideFlowTest {

    private Backend backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        Store store = StartApp.startData("stubs/server/data/start.json");
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        app = RuntimeEnvironment.getApplication();
        // each test is a new process: utilcode's provider hands the library this Application at
        // start, and the theme singleton is made anew
        Utils.init(app);
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        // the privacy popup was agreed to on this version
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(app), true);
    }

    @After
    public void stopBackend() {
        StartApp.closeAll();
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void firstLaunchOfVersionShowsGuideThenMain() throws Exception {
        // the theme stored by an earlier run turns the guide on, with one page whose bundled image
        // is "nav" + the file name
        JsonObject theme = new Gson().fromJson(AssetUtils.readString(app, "apptpl.json"), JsonObject.class);
        theme.addProperty("isOpenGuide", 1);
        JsonArray pages = new JsonArray();
        pages.add("https://cms.example/guide/guide1.png");
        theme.add("guidePageImg", pages);
        SpUtils.putInt(app, "app_version_code", DeviceUtils2.getVersionCode(app));
        SpUtils.putString(app, AppThemeInstance.APP_THEME_LAST, theme.toString());
        // the theme singleton as the app's next process creates it
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity guide = StartApp.follow(StartApp.open(launch));

        assertTrue(guide instanceof GuideActivity);
        assertTrue(SpUtils.getBoolean(app, "FIRST_INSTALL" + AppContextHolder.getVersionName(app)));
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // tapping the last page leaves the guide for the main screen
        pager.getChildAt(0).performClick();
        assertTrue(StartApp.follow(guide) instanceof MainActivity);
    }

    @Test
    public void homePickerStoresChoiceAndOpensMain() throws Exception {
        // AppConfig.isHomeSelectionEnabled()/isChannelSelectionEnabled() are false in this build, so
        // the splash never routes here: after the start, open its route the way the splash does
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = StartApp.follow(StartApp.open(launch));
        SpUtils.putInt(app, "selectFragmentType", AppFeatureConfig.getHomePageDefaultIndex());
        ARouter.getInstance().build("/main/SelectFirstActivity").navigation(main);
        Activity picker = StartApp.follow(main);
        assertTrue(picker instanceof SelectFirstActivity);

        RecyclerView list = picker.findViewById(R.id.rv_select);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        main = StartApp.clickEach(picker, "确定");

        assertEquals(1, SpUtils.getInt(app, "selectFragmentType", -1));
        assertTrue(AppThemeInstance.getInstance().hasSelectedHome(app));
        assertTrue(main instanceof MainActivity);
    }
}
