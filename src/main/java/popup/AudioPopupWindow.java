/*
 * Shows a playlist adapter in a popup placed at the bottom of the screen. The caller sets its
 * width, and its height follows the content.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.news.R;

import news.adapter.AudioPopAdapter;

/**
 * The audio detail screen's playlist: the given layout's list shows the adapter, from the bottom of
 * the screen, as wide as given.
 */
public class AudioPopupWindow extends PopupWindow {

    public AudioPopupWindow(Activity activity, int layoutId, int width, AudioPopAdapter adapter) {
        // The last argument makes the popup focusable, so it takes key input such as back.
        super(LayoutInflater.from(activity).inflate(layoutId, null), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The inflated layout must contain rv_audio_list.
        RecyclerView list = getContentView().findViewById(R.id.rv_audio_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Setting a background together with outside touch lets a tap outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void showPopup(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopup() {
        // Calling this when the popup is already hidden does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
