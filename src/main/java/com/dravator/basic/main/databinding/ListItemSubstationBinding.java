/*
 * Wraps the list_item_substation layout. The inflate methods build the layout and pass its root to
 * bind, which finds the image and name children and stores them with the root in one holder.
 * Callers then reach the views through its fields instead of looking them up again.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemSubstationBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivImg;

  public final TextView tvName;

  private ListItemSubstationBinding(RelativeLayout rootView, ImageView ivImg,
      TextView tvName) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvName = tvName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemSubstationBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves id naming the
    // view that is missing. For example, if iv_img is found but tv_name is absent, the exception
    // names tv_name.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListItemSubstationBinding((RelativeLayout) rootView, ivImg, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ListItemSubstationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemSubstationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout params. addView then attaches the
    // view when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_substation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
