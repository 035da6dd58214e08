/*
 * Binds the news_item_photo_carousel_horizontal layout, a LinearLayout root that holds a
 * RecyclerView found under rl_photo_horizontal. Both inflate overloads pass the inflated root to
 * bind. bind reuses the root as rlItemRoot, looks up the list, and throws an exception naming
 * rl_photo_horizontal if it is absent.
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

public final class NewsItemPhotoCarouselHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout rlItemRoot;

  @NonNull
  public final RecyclerView rlPhotoHorizontal;

  /**
   * Private; only bind calls it, after the RecyclerView has been found.
   */
  private NewsItemPhotoCarouselHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlItemRoot, @NonNull RecyclerView rlPhotoHorizontal) {
    this.rootView = rootView;
    this.rlItemRoot = rlItemRoot;
    this.rlPhotoHorizontal = rlPhotoHorizontal;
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
  public static NewsItemPhotoCarouselHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent together with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static NewsItemPhotoCarouselHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_item_photo_carousel_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemPhotoCarouselHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when the RecyclerView is also missing; id is still unassigned at
      // this point, which is fine because no break comes before its assignment.
      LinearLayout rlItemRoot = (LinearLayout) rootView;

      id = R.id.rl_photo_horizontal;
      RecyclerView rlPhotoHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoHorizontal == null) {
        break missingId;
      }

      return new NewsItemPhotoCarouselHorizontalBinding((LinearLayout) rootView, rlItemRoot,
          rlPhotoHorizontal);
    }
    // Names rl_photo_horizontal by its resource name, since it is the only id that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
