/*
 * Binds the news_item_flash_style1 layout, whose FrameLayout root holds a top FrameLayout, an
 * RCImageView and a RecyclerView. inflate creates the tree and defers to bind. bind finds those
 * three children in order, casts the root, and either returns a binding with every field set or
 * throws naming the first absent id.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public final class NewsItemFlashStyle1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutTop;

  @NonNull
  public final RCImageView ivHot;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, because bind takes it from the cast root.
   */
  @NonNull
  public final FrameLayout rlItemRoot;

  private NewsItemFlashStyle1Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutTop, @NonNull RCImageView ivHot,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout rlItemRoot) {
    this.rootView = rootView;
    this.frameLayoutTop = frameLayoutTop;
    this.ivHot = ivHot;
    this.recyclerView = recyclerView;
    this.rlItemRoot = rlItemRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemFlashStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemFlashStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the explicit addView does, so a null parent must come with
    // attachToParent false.
    View root = inflater.inflate(R.layout.news_item_flash_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemFlashStyle1Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.frame_layout_top;
      FrameLayout frameLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutTop == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      // The generic lookup result is cast to RCImageView on assignment. A view of another type
      // under this id raises ClassCastException instead of the missing-id error.
      RCImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout rlItemRoot = (FrameLayout) rootView;

      return new NewsItemFlashStyle1Binding((FrameLayout) rootView, frameLayoutTop, ivHot,
          recyclerView, rlItemRoot);
    }
    // id still holds the lookup that failed. If only recycler_view is missing, the message names
    // recycler_view, since the first two checks passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
