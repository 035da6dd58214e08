/*
 * Binds the news_item_flash_special_focus_pzh layout: a FrameLayout root holding an
 * ImageCarouselView, a logo image, a carousel container, a MaterialCardView and an item-root
 * ConstraintLayout. inflate creates the tree and hands it to bind. bind looks up all five children
 * by id in order, so here the item root is a separate descendant, not the root itself. It returns
 * the binding once every child is found, or throws naming the first id that was not.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.carousel.ImageCarouselView;

public final class NewsItemFlashSpecialFocusPzhBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageCarouselView cvTopic;

  @NonNull
  public final ImageView icLogo;

  @NonNull
  public final FrameLayout layoutCarousel;

  @NonNull
  public final MaterialCardView materialCardView;

  /**
   * Found through the rl_item_root id, so it is a different view from rootView, which is a
   * FrameLayout.
   */
  @NonNull
  public final ConstraintLayout rlItemRoot;

  private NewsItemFlashSpecialFocusPzhBinding(@NonNull FrameLayout rootView,
      @NonNull ImageCarouselView cvTopic, @NonNull ImageView icLogo,
      @NonNull FrameLayout layoutCarousel, @NonNull MaterialCardView materialCardView,
      @NonNull ConstraintLayout rlItemRoot) {
    this.rootView = rootView;
    this.cvTopic = cvTopic;
    this.icLogo = icLogo;
    this.layoutCarousel = layoutCarousel;
    this.materialCardView = materialCardView;
    this.rlItemRoot = rlItemRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemFlashSpecialFocusPzhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemFlashSpecialFocusPzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only through addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.news_item_flash_special_focus_pzh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemFlashSpecialFocusPzhBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.cvTopic;
      // Lookup order decides which id is reported. With both ic_logo and materialCardView absent,
      // the error names ic_logo, because the block exits at the first failure.
      ImageCarouselView cvTopic = ViewBindings.findChildViewById(rootView, id);
      if (cvTopic == null) {
        break missingId;
      }

      id = R.id.ic_logo;
      ImageView icLogo = ViewBindings.findChildViewById(rootView, id);
      if (icLogo == null) {
        break missingId;
      }

      id = R.id.layout_carousel;
      FrameLayout layoutCarousel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarousel == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.rl_item_root;
      ConstraintLayout rlItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlItemRoot == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups. A non-FrameLayout root with every
      // child present therefore fails with ClassCastException at this point.
      return new NewsItemFlashSpecialFocusPzhBinding((FrameLayout) rootView, cvTopic, icLogo,
          layoutCarousel, materialCardView, rlItemRoot);
    }
    // Builds the message from the resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
