/*
 * Holds one score fixed at construction. getScore returns it unchanged, with no check against
 * negative values.
 */
package com.dravator.basic.dao.model.events;

/**
 * Carries the user's new available score.
 */
public class UpdateIntegralEvent {

    private int availableScore;

    public UpdateIntegralEvent(int availableScore) {
        this.availableScore = availableScore;
    }

    public int getScore() {
        return availableScore;
    }
}
