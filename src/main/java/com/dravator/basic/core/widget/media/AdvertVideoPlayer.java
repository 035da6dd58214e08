package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video of an advert in the list: a list player whose play button can sit at the centre (0),
 * the bottom left (1) or the bottom right (2).
 */
public class AdvertVideoPlayer extends XYVideoPlayer {

    public AdvertVideoPlayer(Context context) {
        super(context);
    }

    public AdvertVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
