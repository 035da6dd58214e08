/*
 * Wraps the pop_privacy_aq layout, which has title, content and cancel views and an OK view typed
 * as a plain TextView. bind checks each child by ID and throws naming the first one missing.
 * inflate passes into bind, so both entry points return the same checked holder.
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

public final class PopPrivacyAqBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnOk;

  public final TextView tvCancel;

  public final TextView tvContent;

  public final TextView tvTitle;

  private PopPrivacyAqBinding(LinearLayout rootView, TextView btnOk,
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
   * The labeled block gives all four failures one exit path. Each null check jumps past the
   * constructor call to the shared error code, which turns id into a resource name of the form
   * package:id/tv_title.
   */
  public static PopPrivacyAqBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = (TextView) ViewBindings.findChildViewById(rootView, id);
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

      return new PopPrivacyAqBinding((LinearLayout) rootView, btnOk, tvCancel, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PopPrivacyAqBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopPrivacyAqBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. Attaching afterwards, rather than through inflate,
    // keeps the value handed to bind equal to the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.pop_privacy_aq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
