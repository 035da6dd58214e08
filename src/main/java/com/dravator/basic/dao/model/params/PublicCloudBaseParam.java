/*
 * Builds the signed parameter map for public-cloud calls. getMap writes platform, timestamp,
 * appKey, devId and, if set, versionName into the shared map. It then signs every non-empty value
 * there, including keys subclasses added first, and stores the result under "signature". The
 * constructor only snapshots siteId and the time; appId comes from setAppId or subclasses, and
 * versionName and salt come from subclasses.
 */
package com.dravator.basic.dao.model.params;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.SignUtils;

import com.dravator.basic.dao.appConfig.AppThemeInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.DeviceInfo;

@SuppressLint("ParcelCreator")
public class PublicCloudBaseParam implements Parcelable {
    /**
     * Kept across getMap calls. The old signature entry is skipped when signing, so a repeat call
     * signs the same values again.
     */
    protected HashMap<String, String> map = new HashMap<>();
    protected String siteId;
    protected String platform;
    protected String appId;
    protected String versionName;
    protected long currentTimeMillis;
    //盐值
    protected String salt = "";
    private boolean isAddTime = true;

    public PublicCloudBaseParam() {
        siteId = AppThemeInstance.getInstance().getAppTheme().getSiteId();
        currentTimeMillis = System.currentTimeMillis();
    }

    public boolean isAddTime() {
        return isAddTime;
    }

    public void setAddTime(boolean addTime) {
        isAddTime = addTime;
    }

    /**
     * 生成签名参数
     *
     * @param params 所有参与签名的参数
     */
    private String createSignature(HashMap<String, String> params) {
        //收集非空的参数值
        List<String> keys = new ArrayList<String>();
        // Only values are signed, not key names. For example, values "android" and "1000" with
        // salt "abc" sort to "1000abcandroid", and the MD5 of that string is the signature.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "signature")) continue;
            if (!TextUtils.isEmpty(params.get(entry.getKey()))) {
                keys.add(params.get(entry.getKey()));
            }
        }
        //拼接上盐值
        keys.add(salt);
        //字典升序排列
        Collections.sort(keys);
        StringBuffer originStr = new StringBuffer();
        for (String key : keys) {
            originStr.append(key);
        }
        return SignUtils.md5(originStr.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getAppId() {
        return appId;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    /**
     * 转换成 map参数
     */
    public HashMap<String, String> getMap() {
        // A null or empty appId becomes "", so appKey is always put in the map, but as an empty
        // value it is left out of the signature.
        if (TextUtils.isEmpty(appId)) appId = "";
        map.put("platform", "android");
        // A value of -1 omits timestamp, 0 uses the clock at call time, and any other value is
        // sent as stored.
        if (currentTimeMillis != -1) {
            long time = currentTimeMillis == 0 ? System.currentTimeMillis() : currentTimeMillis;
            map.put("timestamp", Long.toString(time));
        }
        map.put("appKey", appId);
        map.put("devId", DeviceInfo.getDeviceId());
        if (!TextUtils.isEmpty(versionName))
            map.put("versionName", versionName);

        // Signing runs last, so it covers every key written above and by subclasses.
        map.put("signature", createSignature(map));
        return map;
    }

    /**
     * Returns a new map without the null-valued entries, and each getMap call here re-signs the
     * shared map.
     */
    public HashMap<String, String> getMapNotNull() {
        HashMap<String, String> temp = new HashMap<>();
        HashMap<String, String> map2 = getMap();
        for (String key : map2.keySet()) {
            if (getMap().get(key) != null) {
                temp.put(key, map2.get(key));
            }
        }
        return temp;
    }

    public String getSiteId() {
        return siteId;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // appId is parcelled with the other fields so it survives unparcelling.
        dest.writeSerializable(map);
        dest.writeString(siteId);
        dest.writeLong(currentTimeMillis);
        dest.writeString(versionName);
        dest.writeString(platform);
        dest.writeString(appId);
        dest.writeByte(isAddTime ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in writeToParcel's order, ending with isAddTime stored as one byte. salt is not
     * parcelled, so it takes its field default.
     */
    public PublicCloudBaseParam(Parcel in) {
        map = (HashMap<String, String>) in.readSerializable();
        siteId = in.readString();
        currentTimeMillis = in.readLong();
        versionName = in.readString();
        platform = in.readString();
        appId = in.readString();
        isAddTime = in.readByte() != 0;
    }

}
