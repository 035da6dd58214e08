package cards;

import android.view.View;
import android.view.ViewGroup;

/**
 * One card of a card stack: the directions it may be swiped and dismissed in, its tilt while
 * dragged, whether a quick fling dismisses it, and its view.
 */
public abstract class CardItem {

    public int swipeDirection;
    public int dismissDirection;
    public int maxRotation;
    public boolean fastDismissAllowed;

    public abstract View getView(View convertView, ViewGroup parent);
}
