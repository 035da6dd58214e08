/*
 * Offers camera, album and cancel options in a popup inflated from layout_choose_image_pop, and
 * chooseType decides which options show. Every tap goes through onOptionClick, which calls the
 * matching ImageChooseListener method and then dismisses the popup.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class ImageChoosePopup extends BasePopupWindow {

    public ImageChooseListener listener;

    public TextView tvCamera, tvAlbum;
    public LinearLayout llCancel;
    public View divider;

    public ImageChoosePopup(Context context, int chooseType, ImageChooseListener listener) {
        super(context);
        this.listener = listener;

        setContentView(x());
        tvCamera = findViewById(R.id.tv_camera);
        tvAlbum = findViewById(R.id.tv_album);
        llCancel = findViewById(R.id.ll_cancel);
        divider = findViewById(R.id.view_divider);
        // Type 1 shows only the camera option and type 2 only the album option; the divider is
        // hidden in both cases. Any other value shows both options with the divider between them.
        switch (chooseType) {
            case 1 -> {
                tvCamera.setVisibility(View.VISIBLE);
                tvAlbum.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            case 2 -> {
                tvCamera.setVisibility(View.GONE);
                tvAlbum.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
            }
            default -> {
                tvCamera.setVisibility(View.VISIBLE);
                tvAlbum.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
        }

        // The cancel row shares the same handler as the two options.
        setViewClickListener(this::onOptionClick, tvCamera, tvAlbum, llCancel);
    }

    /**
     * Returns at once when no listener is set, so then no tap, cancel included, closes the popup.
     * With a listener set, the callback runs before dismiss.
     */
    public final void onOptionClick(View v) {
        if (listener == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_camera) {
            listener.onCameraClick();
            dismiss();
        } else if (viewId == R.id.tv_album) {
            listener.onAlbumClick();
            dismiss();
        } else if (viewId == R.id.ll_cancel) {
            dismiss();
        }

    }

    public View x() {
        return createPopupById(R.layout.layout_choose_image_pop);
    }

    public interface ImageChooseListener {
        void onCameraClick();
        void onAlbumClick();
    }

}
