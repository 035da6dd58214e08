package com.dravator.basic.dao.model.events;

/**
 * Posted when a picture of the gallery is long-pressed (the gallery offers to save it).
 */
public class PhotoLongClickEvent {
}
