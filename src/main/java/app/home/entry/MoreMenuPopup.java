package app.home.entry;

import android.content.Context;
import android.view.View;

/**
 * The "more" menu of the JXXW home's top bar: the channel toolbar popup of that home's add-menu
 * channels, as the other editions' home fragments build it with their own codes.
 */
public class MoreMenuPopup extends ChannelToolbarPopup {

    public MoreMenuPopup(Context context) {
        super(context, "jxxwhomepageadd");
    }

    /** Taps outside the popup close it. */
    public void setOutsideTouchable(boolean touchable) {
        setOutSideDismiss(touchable);
    }

    public void setPopupBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public Context getPopupContext() {
        return getContext();
    }

    public void showAtAnchor(View anchor) {
        showPopupWindow(anchor);
    }
}
