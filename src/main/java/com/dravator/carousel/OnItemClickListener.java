package com.dravator.carousel;

/**
 * Click on a carousel page: the page's item and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
