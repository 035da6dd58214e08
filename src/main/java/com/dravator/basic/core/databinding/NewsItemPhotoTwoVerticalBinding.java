/*
 * Binds the news_item_photo_two_vertical layout, a LinearLayout root that holds a RecyclerView
 * found under rl_photo_two_vertical. Both inflate overloads pass the inflated root to bind. bind
 * reuses the root as rlItemRoot, looks up the list, and throws an exception naming
 * rl_photo_two_vertical if it is missing.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsItemPhotoTwoVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; bind sets it by casting the root.
   */
  @NonNull
  public final LinearLayout rlItemRoot;

  @NonNull
  public final RecyclerView rlPhotoTwoVertical;

  /**
   * Private; only bind calls it, after the RecyclerView has been found.
   */
  private NewsItemPhotoTwoVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlItemRoot, @NonNull RecyclerView rlPhotoTwoVertical) {
    this.rootView = rootView;
    this.rlItemRoot = rlItemRoot;
    this.rlPhotoTwoVertical = rlPhotoTwoVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent layout params.
   */
  @NonNull
  public static NewsItemPhotoTwoVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent together with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static NewsItemPhotoTwoVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_item_photo_two_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemPhotoTwoVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a LinearLayout throws ClassCastException before
      // the RecyclerView is searched for.
      LinearLayout rlItemRoot = (LinearLayout) rootView;

      id = R.id.rl_photo_two_vertical;
      RecyclerView rlPhotoTwoVertical = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoTwoVertical == null) {
        break missingId;
      }

      return new NewsItemPhotoTwoVerticalBinding((LinearLayout) rootView, rlItemRoot,
          rlPhotoTwoVertical);
    }
    // Turns the id of rl_photo_two_vertical, the only one that can fail, into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
