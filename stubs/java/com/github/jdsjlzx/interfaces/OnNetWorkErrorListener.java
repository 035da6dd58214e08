package com.github.jdsjlzx.interfaces;

/** Stand-in for LRecyclerView (com.github.jdsjlzx, not served by Maven Central): tap on the network-error footer. */
public interface OnNetWorkErrorListener {
    void reload();
}
