/*
 * Builds a white list of media-account names in code and calls the callback with the account whose
 * row was tapped. The Kotlin-facing constructor fills the list from the signed-in user's media
 * accounts.
 */
package popup;

import java.util.List;
import java.util.function.Consumer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.user.MediaIdListBean;

import app.login.UserManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Drop-down list of the signed-in user's media accounts; picking one hands it to the callback.
 */
public class MediaSwitchPopup extends PopupWindow {

    public MediaSwitchPopup(Activity activity, Function1<MediaIdListBean, Unit> onSelected) {
        // Needs a signed-in user with user info. The Kotlin lambda is adapted to the Consumer that
        // the main constructor takes.
        this(activity, UserManager.getInstance().getUserInfo().getMediaList(), onSelected::invoke);
    }

    /** The given media accounts (e.g. those that may post paipai) instead of all of the user's. */
    public MediaSwitchPopup(Activity activity, List<MediaIdListBean> medias, Consumer<MediaIdListBean> onSelected) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        // An empty list gives an empty popup. Each row's listener captures its own account.
        for (MediaIdListBean media : medias) {
            TextView item = new TextView(activity);
            item.setText(media.getName());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> onSelected.accept(media));
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Being focusable and touchable outside lets a tap elsewhere or the back key close the
        // popup.
        setFocusable(true);
    }
}
