package com.dravator.xinhuasdk.smartrefresh;

/** Which of pull-to-refresh (TOP) and load-more (BOTTOM) a list offers. */
public enum RecyclerMode {
    BOTH, TOP, BOTTOM, NONE
}
