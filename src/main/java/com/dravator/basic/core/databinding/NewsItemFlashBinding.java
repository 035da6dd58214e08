/*
 * Wraps the news_item_flash layout so callers reach its root and its ten child views through typed
 * final fields instead of repeated id lookups. A caller either inflates the layout with inflate,
 * which hands the new tree to bind, or passes an already inflated tree straight to bind. bind
 * looks up nine children in a fixed order and casts the root to LinearLayout. It then either
 * builds the binding with every field set or throws, naming the first id it could not find. Once
 * constructed, the binding only holds references and never changes the views.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;

public final class NewsItemFlashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper homepageNoticeVf;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNewsPic;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlBroadcast;

  /**
   * Same object as rootView, because bind takes it from the cast root rather than from an id
   * lookup.
   */
  @NonNull
  public final LinearLayout rlItemRoot;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvBroadcast;

  @NonNull
  public final TextView tvBroadcastNum;

  @NonNull
  public final View viewLine;

  private NewsItemFlashBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFlipper homepageNoticeVf, @NonNull ImageView ivMore, @NonNull ImageView ivNewsPic,
      @NonNull View line, @NonNull RelativeLayout rlBroadcast, @NonNull LinearLayout rlItemRoot,
      @NonNull RelativeLayout root, @NonNull TextView tvBroadcast,
      @NonNull TextView tvBroadcastNum, @NonNull View viewLine) {
    this.rootView = rootView;
    this.homepageNoticeVf = homepageNoticeVf;
    this.ivMore = ivMore;
    this.ivNewsPic = ivNewsPic;
    this.line = line;
    this.rlBroadcast = rlBroadcast;
    this.rlItemRoot = rlItemRoot;
    this.root = root;
    this.tvBroadcast = tvBroadcast;
    this.tvBroadcastNum = tvBroadcastNum;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the inflated root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and attached only below, so a true attachToParent
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.news_item_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemFlashBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, on a break, it still holds the id that
      // failed. If only iv_more is absent, the block exits at the ivMore check with id equal to
      // R.id.iv_more, and the message names iv_more.
      id = R.id.homepage_notice_vf;
      ViewFlipper homepageNoticeVf = ViewBindings.findChildViewById(rootView, id);
      if (homepageNoticeVf == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_news_pic;
      ImageView ivNewsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsPic == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_broadcast;
      RelativeLayout rlBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (rlBroadcast == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout; that failure does not go
      // through the missing-id message.
      LinearLayout rlItemRoot = (LinearLayout) rootView;

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_broadcast;
      TextView tvBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcast == null) {
        break missingId;
      }

      id = R.id.tv_broadcast_num;
      TextView tvBroadcastNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcastNum == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new NewsItemFlashBinding((LinearLayout) rootView, homepageNoticeVf, ivMore, ivNewsPic,
          line, rlBroadcast, rlItemRoot, root, tvBroadcast, tvBroadcastNum, viewLine);
    }
    // getResourceName yields the full name, such as package:id/iv_more, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
