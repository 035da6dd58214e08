/*
 * Shows an AlertDialog whose message comes from the DialogBuilder given to newInstance; showDialog
 * adds it under a fixed tag. Once the dialog is shown, the positive button's click is replaced, so
 * a set confirm listener gets the click and the dialog stays open until it calls dismissDialog,
 * while with no listener the click just closes it. The negative button closes it with no callback.
 */
package com.dravator.basic.core.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A confirmation dialog with a message, "取消" and "确定"; only "确定" runs the confirm listener,
 * which closes the dialog itself (dismissDialog).
 */
public class MineCommonDialogFragment extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private DialogBuilder builder;
    private OnConfirmListener confirmListener;

    public static MineCommonDialogFragment newInstance(DialogBuilder builder) {
        MineCommonDialogFragment fragment = new MineCommonDialogFragment();
        // The builder is held in a field, not in the arguments Bundle; when it is null,
        // onCreateDialog shows no message.
        fragment.builder = builder;
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons get null listeners here; getButton only returns a button after the dialog
        // has been shown, which is why the real handler is attached in the show listener.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(builder == null ? null : builder.message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // The listener decides when to close, so "确定" does not close the dialog by itself.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            } else {
                dismissDialog();
            }
        }));
        return dialog;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "MineCommonDialogFragment");
    }

    public void dismissDialog() {
        // getFragmentManager is null once the fragment is detached, and then the dismiss is
        // skipped; dismissAllowingStateLoss lets the dialog close even after the host has saved
        // its state.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public static class DialogBuilder {
        private String message;

        public static DialogBuilder create() {
            return new DialogBuilder();
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
