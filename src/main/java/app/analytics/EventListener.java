/*
 * Callback that receives an event code and its related id before certain events are sent.
 */
package app.analytics;

/**
 * 数据统计监听器
 */
public interface EventListener {

    void onEventTracked(String eventCode, String eventPageName);
}
