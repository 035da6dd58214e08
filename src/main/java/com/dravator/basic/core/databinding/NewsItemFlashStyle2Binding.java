/*
 * Binds the news_item_flash_style2 layout, whose LinearLayout root holds a picture, a RecyclerView
 * and a more-text view. inflate creates the tree and passes it to bind. bind looks up the picture,
 * casts the root, then looks up the list and the text view. It returns the binding or throws
 * naming the first id it could not find.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;

public final class NewsItemFlashStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNewsPic;

  /**
   * Alias of rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final LinearLayout rlItemRoot;

  @NonNull
  public final RecyclerView rvFlash;

  @NonNull
  public final TextView tvMore;

  private NewsItemFlashStyle2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNewsPic, @NonNull LinearLayout rlItemRoot,
      @NonNull RecyclerView rvFlash, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.ivNewsPic = ivNewsPic;
    this.rlItemRoot = rlItemRoot;
    this.rvFlash = rvFlash;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemFlashStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemFlashStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.news_item_flash_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemFlashStyle2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.iv_news_pic;
      ImageView ivNewsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsPic == null) {
        break missingId;
      }

      // The cast sits between lookups. A non-LinearLayout root with iv_news_pic present throws
      // ClassCastException before rv_flash and tv_more are checked.
      LinearLayout rlItemRoot = (LinearLayout) rootView;

      id = R.id.rv_flash;
      RecyclerView rvFlash = ViewBindings.findChildViewById(rootView, id);
      if (rvFlash == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new NewsItemFlashStyle2Binding((LinearLayout) rootView, ivNewsPic, rlItemRoot, rvFlash,
          tvMore);
    }
    // Reached only by a break. If rv_flash and tv_more are both missing, id holds R.id.rv_flash
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
