/*
 * Binds the news_item_flash_dg_hot layout, whose FrameLayout root holds a header ConstraintLayout,
 * an RCImageView, a RecyclerView and a text view. inflate builds the tree and defers to bind. bind
 * resolves the four children in declaration order and casts the root. It then returns a binding
 * with every field set or throws with the name of the first absent id.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public final class NewsItemFlashDgHotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final RCImageView ivHot;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Alias of rootView, taken by casting the root in bind.
   */
  @NonNull
  public final FrameLayout rlItemRoot;

  @NonNull
  public final TextView tvMore;

  private NewsItemFlashDgHotBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull RCImageView ivHot,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout rlItemRoot,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivHot = ivHot;
    this.recyclerView = recyclerView;
    this.rlItemRoot = rlItemRoot;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemFlashDgHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemFlashDgHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, never by the inflater; a null
    // parent with true fails there.
    View root = inflater.inflate(R.layout.news_item_flash_dg_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemFlashDgHotBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      // The lookup is generic, so the result is cast to RCImageView on assignment. A view with
      // this id but another type causes ClassCastException, not the missing-id error.
      RCImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      FrameLayout rlItemRoot = (FrameLayout) rootView;

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new NewsItemFlashDgHotBinding((FrameLayout) rootView, clHeader, ivHot, recyclerView,
          rlItemRoot, tvMore);
    }
    // The message names the last id assigned before the break. If both recycler_view and tv_more
    // are missing, it names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
