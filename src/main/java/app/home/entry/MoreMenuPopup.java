package app.home.entry;

import android.content.Context;

/**
 * The "more" menu of the JXXW home's top bar: the channel toolbar popup of that home's add-menu
 * channels, as the other editions' home fragments build it with their own codes.
 */
public class MoreMenuPopup extends ChannelToolbarPopup {

    public MoreMenuPopup(Context context) {
        super(context, "jxxwhomepageadd");
    }
}
