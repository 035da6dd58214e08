package widget;

import android.content.Context;
import android.widget.TextView;

import com.dravator.basic.news.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import razerdp.basepopup.BasePopupWindow;

/**
 * Offers to switch to the located area's channel: its name and a "switch" button that runs onSwitch.
 */
public class ChannelSelectPopup extends BasePopupWindow {

    public ChannelSelectPopup(Context context, String channelName, Function0<Unit> onSwitch) {
        super(context);
        setContentView(createPopupById(R.layout.popup_channel_select));
        TextView content = findViewById(R.id.tv_content);
        content.setText(context.getString(R.string.news_located_channel, channelName));
        findViewById(R.id.tv_switch).setOnClickListener(v -> {
            dismiss();
            onSwitch.invoke();
        });
    }
}
