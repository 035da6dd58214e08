package com.dravator.basic.dao.model.events;

/**
 * Carries the colour of the carousel picture now shown, or whether the page left its no-white
 * state.
 */
public class CarouselColorStateEvent {

    private int carouselColor;
    private boolean noWhiteState;

    public CarouselColorStateEvent(int carouselColor) {
        this.carouselColor = carouselColor;
    }

    public CarouselColorStateEvent(boolean noWhiteState) {
        this.carouselColor = Integer.MAX_VALUE;
        this.noWhiteState = noWhiteState;
    }

    public int getCarouselColor() {
        return carouselColor;
    }

    public boolean isNoWhiteState() {
        return noWhiteState;
    }
}
