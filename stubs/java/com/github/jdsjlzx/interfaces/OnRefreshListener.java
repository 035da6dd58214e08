package com.github.jdsjlzx.interfaces;

/** Stand-in for LRecyclerView (com.github.jdsjlzx, not served by Maven Central): pull-to-refresh callback. */
public interface OnRefreshListener {
    void onRefresh();
}
