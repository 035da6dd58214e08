/*
 * Wraps the pop_privacy layout, whose OK control is a MaterialButton while the title, content and
 * cancel views are text views. bind collects the four children by ID, and the inflate overloads
 * build the layout before passing it to bind.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.dravator.basic.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopPrivacyBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as MaterialButton, so the view with ID btn_ok in pop_privacy must be of that class or
   * the cast in bind fails.
   */
  public final MaterialButton btnOk;

  public final TextView tvCancel;

  public final TextView tvContent;

  public final TextView tvTitle;

  private PopPrivacyBinding(LinearLayout rootView, MaterialButton btnOk,
      TextView tvCancel, TextView tvContent, TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks btn_ok first, then tv_cancel, tv_content and tv_title. A null at any step skips the
   * rest, and the thrown message names that ID.
   */
  public static PopPrivacyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      MaterialButton btnOk = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopPrivacyBinding((LinearLayout) rootView, btnOk, tvCancel, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PopPrivacyBinding inflate(LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  public static PopPrivacyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
