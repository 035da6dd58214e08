package com.dravator.basic.dao.model.events;

/**
 * Asks the list of the given target (2: the media search results) to follow (subs) or unfollow
 * the media account itemId shown at position.
 */
public class SubscribeEvent {

    private final int target;
    private final int position;
    private final String itemId;
    private final boolean subs;

    public SubscribeEvent(int target, int position, String itemId, boolean subs) {
        this.target = target;
        this.position = position;
        this.itemId = itemId;
        this.subs = subs;
    }

    public int getTarget() {
        return target;
    }

    public int getPosition() {
        return position;
    }

    public String getItemId() {
        return itemId;
    }

    public boolean isSubs() {
        return subs;
    }
}
