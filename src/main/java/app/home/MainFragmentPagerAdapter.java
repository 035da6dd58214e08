/*
 * Provides the main screen's bottom-tab pages, one per foot-list entry, each built through
 * ARouter. Position 0 uses a route chosen by the build's tier and mode flags; other positions use
 * the generic main fragment. Each fragment gets a FOOT_INDEX argument, which normally equals its
 * position but can be redirected by an inner-page link. getItem caches each fragment and records
 * its tool type. instantiateItem then uses that tool type to register the fragment for statistics.
 * Returning POSITION_NONE makes every data refresh rebuild all pages.
 */
package app.home;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;

import app.config.AppConfig;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.statistic.StatsTracker;
import app.statistic.TabInfo;

public class MainFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager fragmentManager;
    private final List<FootListBean> tabs;
    /**
     * Entries are appended each time getItem runs, in creation order, but instantiateItem reads
     * them by position.
     */
    private final List<TabInfo> toolTypes; // tab对应的toolType

    /**
     * Holds the last fragment built for each position. Entries are overwritten on rebuild and are
     * not removed when a page is destroyed.
     */
    private final HashMap<Integer, Fragment> fragmentCache;

    public MainFragmentPagerAdapter(FragmentManager fm, List<FootListBean> tabs) {
        // Only the visible page reaches RESUMED; off-screen pages stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT); // 仅当前页面进入 RESUMED 状态
        this.fragmentManager = fm;
        this.tabs = tabs;
        toolTypes = new ArrayList<>();
        fragmentCache = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        String routePath = "/main/MainFragment";
        // Flags are tested in order and the first match wins. A build where both isTierL and
        // isTierL0 are true gets MainBeiHaiFragment, because isTierL is checked earlier.
        if (position == 0) {
            if (AppConfig.isTierC0()) {
                routePath = "/main/MainPZHFragment";
            } else if (AppConfig.isTierL()) {
                routePath = "/main/MainBeiHaiFragment";
            } else if (AppConfig.isTierE0()) {
                routePath = "/main/MainQinLaiFragment";
            } else if (AppConfig.isTierO0()) {
                routePath = "/main/MainWAXCFragment";
            } else if (AppConfig.isModeG()) {
                routePath = "/main/MainHuiZhouFragment";
            } else if (AppConfig.isModeF()) {
                routePath = "/main/MainHouJieFragment";
            } else if (AppConfig.isModeT()) {
                routePath = "/main/MainMASFragment";
            } else if (AppConfig.isTierP()) {
                routePath = "/main/MainDGFragment";
            } else if (AppConfig.isTierW0()) {
                routePath = "/main/MainZZGYFragment";
            } else if (AppConfig.isTierH0()) {
                routePath = "/main/MainSHSJFragment";
            } else if (AppConfig.isTierN()) {
                routePath = "/main/MainCanKaoFragment";
            } else if (AppConfig.isModeN()) {
                routePath = "/main/MainJXXWFragment";
            } else if (AppConfig.isTierT()) {
                routePath = "/main/MainEerDuoSiFragment";
            } else if (AppConfig.isModeC()) {
                routePath = "/main/MainZhuoZhouFragment";
            } else if (AppConfig.isTierD() || AppConfig.isTierU()) {
                routePath = "/main/MainYiWuFragment";
            } else if (AppConfig.isModeW()) {
                routePath = "/main/MainNTHFragment";
            } else if (AppConfig.isTierO()) {
                routePath = "/main/MainCQLJFragment";
            } else if (AppConfig.isModeM()) {
                routePath = "/main/MainJXNMFragment";
            } else if (AppConfig.isModeR()) {
                routePath = "/main/MainJYQHFragment";
            } else if (AppConfig.isModeV()) {
                routePath = "/main/MainNMZXFragment";
            } else if (AppConfig.isTierL0()) {
                routePath = "/main/MainWDXCFragment";
            } else if (AppConfig.isModeL()) {
                routePath = "/main/MainGSHFragment";
            } else if (AppConfig.isModeA()) {
                routePath = "/main/MainHLWDFragment";
            } else if (AppConfig.isTierV0()) {
                routePath = "/main/MainSanMenFragment";
            } else if (AppConfig.isTierT0()) {
                routePath = "/main/MainZJJFragment";
            } else if (AppConfig.isTierG()) {
                routePath = "/main/MainAQFragment";
            } else if (AppConfig.isTierK()) {
                routePath = "/main/MainBSGCFragment";
            } else if (AppConfig.isModeS()) {
                routePath = "/main/MainJNHFragment";
            }
        }

        FootListBean entity = tabs.get(position);
        // Defaults to the tab's own position when no inner-page redirect applies.
        int focusIndex = position;
        // The tool type string must exactly match an enum constant name, or valueOf throws.
        AppTheme.ToolType toolType = AppTheme.ToolType.valueOf(entity.getToolType());
        if (toolType == AppTheme.ToolType.outlink) {
            String outLinkCode = entity.getOutLinkCode();
            if (!TextUtils.isEmpty(outLinkCode) && outLinkCode.startsWith("innerPage:")) {
                Uri uri = Uri.parse(outLinkCode);
                if (TextUtils.equals(uri.getHost(), "home")) {
                    Set<String> queryNames = uri.getQueryParameterNames();
                    if (queryNames.contains("tab")) {
                        String value = uri.getQueryParameter("tab");
                        try {
                            focusIndex = Integer.parseInt(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        Fragment fragment = (Fragment) ARouter.getInstance().build(routePath).withInt("FOOT_INDEX", focusIndex).navigation();
        // Caches the fragment and records its tool type for the statistics lookup in
        // instantiateItem.
        fragmentCache.put(position, fragment);
        toolTypes.add(new TabInfo(entity.getToolType()));
        return fragment;
    }

    public Fragment getCachedFragment(int position) {
        return fragmentCache.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates unchanged; the cached fragment stays in the map.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed makes the pager drop and recreate all fragments on each
        // refresh.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns either the fragment the manager already holds or a new one from getItem. The
        // show transaction makes sure a previously hidden fragment is visible, and it commits even
        // after state is saved.
        @SuppressLint("RestrictedApi") Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        // Registers statistics under the fragment's hash code when a tool type exists at this
        // position. Otherwise it only logs the page title, which this adapter does not override.
        if (toolTypes.size() > position) {
            StatsTracker.getInstance().register(fragment.hashCode(), toolTypes.get(position));
        } else {
            LogUtils.log("statistic", "instantiateItem: " + getPageTitle(position));
        }
        return fragment;
    }
}
