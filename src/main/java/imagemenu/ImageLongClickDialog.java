/*
 * Builds a long-press menu for an image in an X5 web view as a vertical list of text rows made in
 * code. Callers set the flags, the extra labels and the listener through the setters, then call
 * showDialog. showDialog builds the rows and shows the dialog, so changes made after it appear
 * only when it is called again. Each row reports a fixed action code to the listener.
 */
package imagemenu;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu shown on a long press on a web page image: save (which 1), share (2), the extra items
 * (3, 4, ...) and cancel (0). The listener gets the dialog and the chosen item.
 */
public class ImageLongClickDialog extends Dialog {

    public interface OnActionListener {
        void onAction(Dialog dialog, int which);
    }

    public WebView webView;
    public String imageUrl;
    public boolean shareEnabled;
    public boolean saveEnabled;
    /**
     * Starts empty rather than null, so showDialog can loop over it without a check.
     * setExtraOptions keeps that rule by turning null into a new list.
     */
    public List<String> extraOptions = new ArrayList<>();
    public OnActionListener listener;

    public ImageLongClickDialog(Context context) {
        super(context);
    }

    public void setWebView(WebView webView) { this.webView = webView; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setShareEnabled(boolean shareEnabled) { this.shareEnabled = shareEnabled; }
    public void setSaveEnabled(boolean saveEnabled) { this.saveEnabled = saveEnabled; }

    public void setExtraOptions(List<String> extraOptions) {
        this.extraOptions = extraOptions == null ? new ArrayList<>() : extraOptions;
    }

    public void setOnActionListener(OnActionListener listener) { this.listener = listener; }

    /**
     * Adds one centred row. On a tap it hands the dialog and the row's code to the listener, which
     * then has to dismiss the dialog itself. With no listener set, the tap only closes the dialog.
     */
    private void addItem(LinearLayout layout, String text, int which) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 36, 0, 36);
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction(this, which);
            } else {
                dismiss();
            }
        });
        layout.addView(item);
    }

    public void showDialog() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (saveEnabled) addItem(layout, "保存图片", 1);
        if (shareEnabled) addItem(layout, "分享图片", 2);
        // Extra items take codes from 3 upward in list order, whatever save and share are set to.
        // For example, two labels get codes 3 and 4 even when save is off.
        for (int i = 0; i < extraOptions.size(); i++) {
            addItem(layout, extraOptions.get(i), 3 + i);
        }
        // Cancel is always added last with code 0, so the menu has at least one row even when
        // every other item is off.
        addItem(layout, "取消", 0);
        setContentView(layout);
        show();
    }
}
