package com.dravator.basic.dao.model.events;

/**
 * Moves the chat room's input bar above the host's toolbar: its height, less a non-positive
 * offset (a positive offset is ignored).
 */
public class RftUpdateCommentHeightEvent {

    private final int toolbarHeight;
    private final int offset;

    public RftUpdateCommentHeightEvent(int toolbarHeight, int offset) {
        this.toolbarHeight = toolbarHeight;
        this.offset = offset;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }

    public int getOffset() {
        return offset;
    }
}
