/*
 * Applies a site info response to the shared AppThemeInstance settings and checks for a theme
 * version change. saveSiteInfo copies every listed field into AppThemeInstance and its AppTheme,
 * applies first-load-only settings when site info is not yet marked available, and stores the safe
 * mode flag in preferences. markThemeUpdate compares the response version with the stored theme's
 * version.
 */
package app.config;

import app.util.SpUtils;
import app.util.ThemeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

public class SiteConfigUtils {

    /**
     * hasUpdate is set only when both versions are non-empty and differ; equal or missing versions
     * leave it unchanged rather than setting it to false.
     */
    public static void markThemeUpdate(RequestSiteInfoResult body) {
        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        if (null == appTheme) {
            return;
        }
        String oldVersion = appTheme.getVersion();
        String newVersion = body.getVersion();
        boolean valid = !TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion);
        if (!valid || TextUtils.equals(oldVersion, newVersion)) {
            return;
        }
        // Numeric comparison when both versions are whole numbers, so "9" to "10" is an update.
        appTheme.hasUpdate = (compareVersions(newVersion, oldVersion) > 0);
    }

    /**
     * Returns the sign of a minus b. Comparing "10" with "9" compares the numbers 10 and 9 and
     * gives a positive result. A non-numeric pair such as "1.10" and "1.9" falls back to string
     * order, where '1' sorts before '9', so the result is negative.
     */
    private static int compareVersions(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    public static void saveSiteInfo(Context context, RequestSiteInfoResult data) {

        // A response without an id changes nothing, not even the safe mode flag.
        if (null == data || TextUtils.isEmpty(data.getId())) {
            return;
        }
        AppThemeInstance.getInstance().setLogo(data.getLogo());
        AppThemeInstance.getInstance().setAdJsonPath(data.getAdJsonPath());
        AppThemeInstance.getInstance().setVersionJsonPath(data.getVersionJsonPath());
        AppThemeInstance.getInstance().setEjectJsonPath(data.getEjectJsonPath());
        AppThemeInstance.getInstance().setFloatJsonPath(data.getFloatJsonPath());
        AppThemeInstance.getInstance().setDownloadUrl(data.getDownloadUrl());
        AppThemeInstance.getInstance().setPrivacyStatementUrl(data.getPrivacyStatementUrl());
        AppThemeInstance.getInstance().setAgreementUrl(data.getAgreementUrl());
        AppThemeInstance.getInstance().setSiteStaticVersion(data.getSiteStaticVersion());
        AppThemeInstance.getInstance().setReporterCardStyle(data.getReporterCardStyle());
        AppThemeInstance.getInstance().setLesseeId(data.getLesseeId());
        AppThemeInstance.getInstance().setPaiPaiOpen(data.getIsOpenPaiPai());
        AppThemeInstance.getInstance().setAndroidStoreCheck(data.getIsAndriodStoreCheck());
        AppThemeInstance.getInstance().setOpenMarket(data.getOpenMarket());
        AppThemeInstance.getInstance().setSiteVersion(data.getSiteVersion());
        AppThemeInstance.getInstance().setSiteInfoId(data.getId());
        AppThemeInstance.getInstance().setSiteInfoName(data.getName());
        AppThemeInstance.getInstance().setDescription(data.getDescription());
        AppThemeInstance.getInstance().setChannelsJson(data.getChannelsJson());
        AppThemeInstance.getInstance().setPayAbility(data.getPayAbility());
        AppThemeInstance.getInstance().setCarouselThemeColor(data.getThemeColor());

        AppThemeInstance.getInstance().saveModeInfo(data.getExpandInfo());
        AppThemeInstance.getInstance().setTopNewsInfo(data.getTopNewsInfo());

        AppThemeInstance.getInstance().setAppStyle(data.getAppStyle());
        AppThemeInstance.getInstance().setObjectStorage(data.getObjectStorage());
        AppThemeInstance.getInstance().setDefaultShareDesc(data.getDefaultShareDesc());
        AppThemeInstance.getInstance().setExtendConfigInfo(data.getExtendConfigInfo());
        // getAppTheme() is read after the setters and used without a null check, so it must
        // already exist.
        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        appTheme.setPlayBtPosition(data.getPlayBtPosition());
        appTheme.setListStyle(data.getListStyle());
        appTheme.setListviewRatio(data.getListviewRatio());
        appTheme.setListviewType(data.getListviewType());
        appTheme.setSplitLine(data.getSplitLine());
        appTheme.setCarouselType(data.getCarouselType());
        appTheme.setImageRadian(data.getImageRadian());

        // When site info was already available, only the play button position is applied again.
        // The micro app list, the festive reset and the Hpb settings apply only on the other
        // branch, which also marks site info as present.
        if (AppThemeInstance.getInstance().isSiteInfoAvailable()) {
            appTheme.setPlayBtPosition(data.getPlayBtPosition());
        } else {
            AppThemeInstance.getInstance().setHasSiteInfo(true);
            AppThemeInstance.getInstance().setMicroAppList(data.getMicroAppList());
            // reset festive mode here
            if (AppThemeInstance.getInstance().isSolemnOrFestiveMode()) {
                ThemeHelper.getInstance().setFestiveMode(false);
            }
            appTheme.setIsOpenHpb(data.getIsOpenHpb());
            appTheme.setHpbUrl(data.getHpbUrl());
        }

        // The flag is written on every call that has an id. It is false unless system security is
        // enabled in AppConfig, topNewsInfo is present and its protection value equals 1.
        boolean isOpenSafeMode = false;
        if (AppConfig.isSystemSecurityEnabled() && data.getTopNewsInfo() != null) {
            isOpenSafeMode = data.getTopNewsInfo().getEnableSystemSecurityProtection() == 1;
        }
        SpUtils.putBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE", isOpenSafeMode);
    }
}
