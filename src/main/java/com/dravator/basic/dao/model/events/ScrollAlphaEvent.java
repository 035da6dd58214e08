package com.dravator.basic.dao.model.events;

/**
 * Carries the title bar alpha that follows the home page scroll.
 */
public class ScrollAlphaEvent {

    private float alpha;

    public ScrollAlphaEvent(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }
}
