/*
 * Yes/no dialog that reports its outcome through RecordResultListener: each button sets confirmed
 * and then dismisses. Both dismiss() and a cancel by back or outside touch pass confirmed to the
 * listener.
 */
package com.dravator.basic.subscribe.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.subscribe.R;

public class RecordDialogFragment extends DialogFragment {
    public RecordResultListener listener;
    public interface RecordResultListener {
        void onResult(boolean confirmed);
    }

    /**
     * Starts false, so a back press or outside touch reports false unless a button set it first.
     */
    public boolean confirmed = false;
    @Override
    public void dismiss() {
        super.dismiss();
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onResult(confirmed);
        }
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or an outside touch cancels without going through dismiss(), so report here too.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onResult(confirmed);
        }
    }
    public static RecordDialogFragment newInstance() {
        return new RecordDialogFragment();
    }

    public void setListener(RecordResultListener listener) {
        this.listener = listener;
    }

    public void showRecordDialog(FragmentManager manager) {
        // The tag passed to show() lets the FragmentManager find this dialog by name.
        show(manager, "RecordDialogFragment");
    }
    private void onCancelClicked(View view) {
        // The flag must be set before dismiss() is called, because the listener reads it inside dismiss().
        confirmed = false;
        dismiss();
    }

    public final void onConfirmClicked(View view) {
        confirmed = true;
        dismiss();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_dialog, container);

        // Each button routes to its handler, which sets the flag before dismissing.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v->onCancelClicked(v));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v->onConfirmClicked(v));

        return view;
    }
}
