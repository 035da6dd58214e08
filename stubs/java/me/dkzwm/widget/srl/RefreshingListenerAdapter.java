/*
 * Stand-in for SmoothRefreshLayout's listener adapter (the library is not served by Maven Central or
 * any registry here): empty callbacks to override.
 */
package me.dkzwm.widget.srl;

public class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {

    @Override
    public void onRefreshing() {
    }

    @Override
    public void onLoadingMore() {
    }
}
