package popup;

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
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (MediaIdListBean media : UserManager.getInstance().getUserInfo().getMediaList()) {
            TextView item = new TextView(activity);
            item.setText(media.getName());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> onSelected.invoke(media));
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
