/*
 * Stores per-user values in the default SPUtils preferences, keying each by a prefix plus the user
 * ID.
 */
package com.dravator.client.count

import com.blankj.utilcode.util.SPUtils

/**
 * 云统计相关的本地数据访问类
 */
object CloudCountPrefs {


    private const val SP_KEY = "xy_cloud_count_sp_time"

    fun saveTime(userId: String, time: Long) {
        SPUtils.getInstance().put("${SP_KEY}$userId", time)
    }

    /**
     * There is no separator between prefix and ID, e.g. user 42 reads xy_cloud_count_sp_time42.
     */
    fun loadTime(userId: String): Long {
        return SPUtils.getInstance().getLong("${SP_KEY}$userId")
    }


    private const val SP_KEY_USER_SECRET = "xy_cloud_count_sp_user_secret_"

    fun saveUserSecret(userId: String, userSecret: String) {
        SPUtils.getInstance().put("${SP_KEY_USER_SECRET}$userId", userSecret)
    }

    /**
     * This prefix does end in an underscore, e.g. xy_cloud_count_sp_user_secret_42.
     */
    fun loadUserSecret(userId: String): String {
        return SPUtils.getInstance().getString("${SP_KEY_USER_SECRET}$userId")
    }
}
