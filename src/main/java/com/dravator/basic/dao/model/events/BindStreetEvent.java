package com.dravator.basic.dao.model.events;

/**
 * Posted after the user bound a street (community).
 */
public class BindStreetEvent {
}
