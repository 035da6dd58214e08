/*
 * Lets a fragment claim a back press; returning true stops further dispatch.
 */
package app.backpress;

public interface BackPressHandler {
    /**
     * 处理返回键
     *
     * @return true:消耗返回键事件,false:不消耗
     */
    public boolean onBackPressed();
}
