/*
 * Collects the request fields that plain API calls share and flattens them into a string map. The
 * constructor snapshots site, device, version, sign and current user from app-wide holders and the
 * cache, and may put the user's us token in the map. getMap then writes the fixed keys into that
 * same map, and subclasses extend it by calling super.getMap() before adding their own keys. The
 * Parcel constructor and readFromParcel read fields in the order writeToParcel writes them.
 */
package com.dravator.basic.dao.model.params;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.AppContextHolder;
import app.util.DeviceUtils2;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import app.data.CacheRepository;

import java.util.HashMap;

import app.config.AppConfig;
import app.config.DeviceInfo;

@SuppressLint("ParcelCreator")
public class BaseParam implements Parcelable {
    /**
     * Shared by the constructor, getMap and subclasses and kept across calls, so a key written
     * once stays until it is overwritten.
     */
    protected HashMap<String, String> map = new HashMap<>();
    protected String siteId;
    protected String appId;
    protected String platform = "android";
    protected String userId;
    protected String apiSign;
    protected String versionName;
    protected long currentTimeMillis;

    public BaseParam() {
        siteId = AppThemeInstance.getInstance().getAppTheme().getSiteId();

        currentTimeMillis = System.currentTimeMillis();
        appId = DeviceInfo.getDeviceId();
        platform = "android";
        versionName = DeviceUtils2.getVersionName(AppContextHolder.getContext());
        apiSign = AppThemeInstance.getInstance().getAppTheme().getApiSign();

        UserInfoBean userInfoBean = new CacheRepository(AppContextHolder.getContext()).getCurrentUserInfo();
        // userId stays null when no user is cached or its id is empty, and getMap then leaves the
        // userId key out.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getId()))
            userId = userInfoBean.getId();
        // 添加us参数
        if (AppConfig.isUsEnabled()) {
            String packageVersion = AppContextHolder.getAppVersion(AppContextHolder.getContext());
            boolean isShowBindPhone = AppThemeInstance.getInstance().isOpenMarketChannel(AppContextHolder.getContext());
            // With the us feature on, the constructor skips the token only when the app version is
            // exactly "2.2.8" and the market-channel check is true.
            if (packageVersion.equals("2.2.8") && isShowBindPhone) {
                // 2.2.8 市场渠道不添加us参数
            } else {
                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getId())) {
                    String token = userInfoBean.getUs();
                    if (!TextUtils.isEmpty(token)) {
                        map.put("us", token);
                    }
                }
            }
        }

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    /**
     * 转换成map参数
     */
    public HashMap<String, String> getMap() {
        map.put("appId", appId);
        map.put("siteId", siteId);
        map.put("platform", platform);
        map.put("versionName", versionName);
        map.put("apiSign", apiSign);
        // A value of -1 drops the key, and 0 is swapped for the clock at this call. Any other
        // value, such as the constructor's snapshot, is sent unchanged.
        if (currentTimeMillis != -1)
            map.put("currentTimeMillis", Long.toString(currentTimeMillis == 0 ? System.currentTimeMillis() : currentTimeMillis));
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        // 添加us参数
        if (AppConfig.isUsEnabled()) {
            UserInfoBean userInfoBean = new CacheRepository(AppContextHolder.getContext()).getCurrentUserInfo();
            if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getId())) {
                String token = userInfoBean.getUs();
                if (!TextUtils.isEmpty(token)) {
                    map.put("us", token);
                }
            }
        }
        return map;
    }

    /**
     * Builds a fresh map holding only the non-null values from getMap, so a null apiSign, for
     * example, is dropped. The shared field map keeps its null entries.
     */
    public HashMap<String, String> getMapNotNull() {
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> map2 = getMap();
        for (String key : map2.keySet()) {
            if (map2.get(key) != null) {
                map.put(key, map2.get(key));
            }
        }
        return map;
    }

    public String getSiteId() {
        return siteId;
    }

    /**
     * Uses the same read order as the Parcel constructor, and the map comes back through Java
     * serialization.
     */
    public void readFromParcel(Parcel in) {
        map = (HashMap<String, String>) in.readSerializable();
        siteId = in.readString();
        appId = in.readString();
        userId = in.readString();
        apiSign = in.readString();
        currentTimeMillis = in.readLong();
        versionName = in.readString();
        platform = in.readString();
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeSerializable(map);
        dest.writeString(siteId);
        dest.writeString(appId);
        dest.writeString(userId);
        dest.writeString(apiSign);
        dest.writeLong(currentTimeMillis);
        dest.writeString(versionName);
        dest.writeString(platform);

    }

    public BaseParam(Parcel in) {
        map = (HashMap<String, String>) in.readSerializable();
        siteId = in.readString();
        appId = in.readString();
        userId = in.readString();
        apiSign = in.readString();
        currentTimeMillis = in.readLong();
        versionName = in.readString();
        platform = in.readString();

    }

}
