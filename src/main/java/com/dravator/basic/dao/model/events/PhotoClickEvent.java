package com.dravator.basic.dao.model.events;

/**
 * Posted when a picture of the gallery is tapped (the gallery shows or hides its bars).
 */
public class PhotoClickEvent {
}
