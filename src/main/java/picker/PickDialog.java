package picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asks where a paipai video comes from: the gallery (index 0) or the camera (index 1); the
 * choice goes to the select listener, which closes the dialog.
 */
public class PickDialog extends DialogFragment {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    private OnSelectListener listener;

    public static PickDialog newInstance() {
        return new PickDialog();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(new CharSequence[]{"从相册选择", "拍摄"}, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelect(which);
                    }
                })
                .create();
    }

    public void show(FragmentManager manager) {
        show(manager, "PickDialog");
    }
}
