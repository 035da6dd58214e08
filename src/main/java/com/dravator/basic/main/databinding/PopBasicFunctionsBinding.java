/*
 * Wraps the pop_basic_functions layout, a LinearLayout with four text views for title, content, OK
 * and cancel. bind requires all four. The two inflate overloads differ only in whether a parent
 * supplies layout params and receives the view.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopBasicFunctionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvCancel;

  public final TextView tvContent;

  public final TextView tvOk;

  public final TextView tvTitle;

  private PopBasicFunctionsBinding(LinearLayout rootView, TextView tvCancel,
      TextView tvContent, TextView tvOk, TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order cancel, content, ok, title. If several are missing, only the first in
   * that order is reported, because the break happens before later IDs are tried.
   */
  public static PopBasicFunctionsBinding bind(View rootView) {
    int id;
    missingId: {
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

      id = R.id.tv_ok;
      TextView tvOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new PopBasicFunctionsBinding((LinearLayout) rootView, tvCancel, tvContent, tvOk,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PopBasicFunctionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it. The
   * returned binding's root is the inflated view in either case.
   */
  public static PopBasicFunctionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_basic_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
