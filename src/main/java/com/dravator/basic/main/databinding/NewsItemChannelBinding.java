/*
 * Wraps the news_item_channel layout, whose root is a FrameLayout holding an item LinearLayout and
 * a name TextView. inflate builds the layout, and bind checks that both children exist before
 * returning the holder.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsItemChannelBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout llItem;

  public final TextView tvName;

  private NewsItemChannelBinding(FrameLayout rootView, LinearLayout llItem,
      TextView tvName) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvName = tvName;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Fails fast: the first child not found stops the lookups, and its resource name goes into the
   * NullPointerException. The root must be a FrameLayout for the final cast to succeed.
   */
  public static NewsItemChannelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new NewsItemChannelBinding((FrameLayout) rootView, llItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Without a parent, the inflated root gets no layout params from a container and is left
   * unattached.
   */
  public static NewsItemChannelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewsItemChannelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
