/*
 * Limits a report to once per calendar day per key. shouldReport reads the last report time,
 * stored as a millisecond string in the "AnalyticsCacheUtils" preferences file under the prefix
 * joined with the business ID. It returns true and saves the current time when nothing is stored,
 * the value cannot be parsed, or the stored time is not today. clearAnalyticsCache wipes that file
 * so every key reports again.
 */
package app.util2;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

/**
 * 分析缓存工具类
 * 用于管理用户行为分析数据的上报频控和缓存
 * 提供防重复上报、时间频控等功能
 */
public class AnalyticsCacheUtils {

    /**
     * 判断是否应该上报数据
     * 基于时间的频控机制，防止重复上报
     * 
     * @param locateStr 缓存键前缀
     * @param bizId 业务ID
     * @return true-应该上报，false-不应该上报
     */
    public static boolean shouldReport(String locateStr, String bizId) {
        final SPUtils cacheUtils = SPUtils.getInstance("AnalyticsCacheUtils");
        // Plain concatenation, so prefix "a" with ID "bc" and prefix "ab" with ID "c" both map to
        // key "abc".
        final String key = locateStr + bizId;

        // 1. 从缓存中获取上次上报时间
        final String lastTime = cacheUtils.getString(key);
        if (lastTime == null || lastTime.isEmpty() || lastTime.equals("0")) {
            // 缓存为空，保存当前时间并返回true
            saveTimestamp(cacheUtils, key);
            return true;
        }

        // 2. 转换为long时间戳
        final long timeStamp = parseLongOrZero(lastTime);
        // A non-numeric value such as "abc" parses to 0 and is treated the same as an empty cache.
        if (timeStamp == 0) {
            // 时间戳无效，重新保存当前时间
            saveTimestamp(cacheUtils, key);
            return true;
        }

        // 3. 检查是否在频控时间内
        if (TimeUtils.isToday(timeStamp)) {
            // 在频控时间内，不应上报
            return false;
        } else {
            // 超过频控时间，保存新的时间戳并返回true
            saveTimestamp(cacheUtils, key);
            // Only a stored time from an earlier day (or a later one) reaches here, and the new
            // time restarts the one-per-day window.
            return true;
        }
    }

    /**
     * 清空分析缓存
     * 用于重置所有上报频控记录
     */
    public static void clearAnalyticsCache() {
        SPUtils.getInstance("AnalyticsCacheUtils").clear();
    }

    /**
     * 安全的字符串转long，转换失败返回0
     * 
     * @param ln 待转换的字符串
     * @return 转换后的long值
     */
    public static long parseLongOrZero(final String ln) {
        try {
            // Any parse failure, including null input, yields 0, which shouldReport treats as no
            // record.
            return Long.parseLong(ln);
        } catch (final Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 保存当前时间戳到缓存
     * 
     * @param cacheUtils 缓存工具实例
     * @param cacheKey 缓存键
     */
    public static void saveTimestamp(final SPUtils cacheUtils,
                                     final String cacheKey) {
        // Milliseconds since the epoch, kept as a decimal string so shouldReport can read it back
        // through parseLongOrZero.
        final String time = new Date().getTime() + "";
        cacheUtils.put(cacheKey, time);
    }
}
