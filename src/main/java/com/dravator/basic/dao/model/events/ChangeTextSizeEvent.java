package com.dravator.basic.dao.model.events;

/**
 * Posted after the user changed the text size.
 */
public class ChangeTextSizeEvent {
}
