package com.github.jdsjlzx.interfaces;

/** Stand-in for LRecyclerView (com.github.jdsjlzx, not served by Maven Central): load-more callback. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
