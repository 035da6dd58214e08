/*
 * Binds the views of the news_item_one_photo_big_new_live layout, whose root is a
 * ConstraintLayout, to typed final fields so callers need no repeated id lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up twelve child views in a
 * fixed order, then either builds the binding or throws an exception that names the first id it
 * could not find. The root itself fills two fields, rootView and rlItemRoot, so they always hold
 * the same object. The constructor is private, so bind is the only way to get an instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.core.widget.marquee.Marquee3TextView;
import com.dravator.basic.core.widget.media.XYVideoPlayer;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsItemOnePhotoBigNewLiveBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it holds the same view object as rlItemRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cvLiveContainer;

  @NonNull
  public final MaterialCardView cvVideoContainer;

  @NonNull
  public final ImageView ivLiveState;

  @NonNull
  public final ImageView ivTvLiving;

  @NonNull
  public final ImageView ivTvTitle;

  @NonNull
  public final LinearLayout llTime;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the root layout under a
   * second name and can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout rlItemRoot;

  @NonNull
  public final CountdownTextView tvCountdown;

  @NonNull
  public final TextView tvLiving;

  @NonNull
  public final TextView tvTimeTip;

  @NonNull
  public final TextView tvTvLiveTime;

  @NonNull
  public final Marquee3TextView tvTvTitle;

  /**
   * Found under the video_player id; like every child field it is never null once bind returns,
   * because bind throws instead of passing a null on.
   */
  @NonNull
  public final XYVideoPlayer videoPlayer;

  /**
   * Only stores references and does no checks of its own; it relies on bind having found every
   * view first.
   */
  private NewsItemOnePhotoBigNewLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cvLiveContainer, @NonNull MaterialCardView cvVideoContainer,
      @NonNull ImageView ivLiveState, @NonNull ImageView ivTvLiving, @NonNull ImageView ivTvTitle,
      @NonNull LinearLayout llTime, @NonNull ConstraintLayout rlItemRoot,
      @NonNull CountdownTextView tvCountdown, @NonNull TextView tvLiving,
      @NonNull TextView tvTimeTip, @NonNull TextView tvTvLiveTime,
      @NonNull Marquee3TextView tvTvTitle, @NonNull XYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.cvLiveContainer = cvLiveContainer;
    this.cvVideoContainer = cvVideoContainer;
    this.ivLiveState = ivLiveState;
    this.ivTvLiving = ivTvLiving;
    this.ivTvTitle = ivTvTitle;
    this.llTime = llTime;
    this.rlItemRoot = rlItemRoot;
    this.tvCountdown = tvCountdown;
    this.tvLiving = tvLiving;
    this.tvTimeTip = tvTimeTip;
    this.tvTvLiveTime = tvTvLiveTime;
    this.tvTvTitle = tvTvTitle;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static NewsItemOnePhotoBigNewLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at parent.addView with a NullPointerException.
   */
  @NonNull
  public static NewsItemOnePhotoBigNewLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply to the root, but the attach flag here is
    // always false; attaching happens below only when the caller asks for it.
    View root = inflater.inflate(R.layout.news_item_one_photo_big_new_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order shown, and when several views are missing only the first in that
   * order is reported. Example: if both iv_tv_living and tv_living are absent, the break after
   * iv_tv_living fires with id still set to it, and tv_living is never looked up.
   */
  @NonNull
  public static NewsItemOnePhotoBigNewLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is declared without a value; reading it after the block compiles because every break
    // comes after an assignment to id.
    missingId: {
      id = R.id.cvLiveContainer;
      LinearLayout cvLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvLiveContainer == null) {
        break missingId;
      }

      id = R.id.cvVideoContainer;
      MaterialCardView cvVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_live_state;
      ImageView ivLiveState = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveState == null) {
        break missingId;
      }

      id = R.id.iv_tv_living;
      ImageView ivTvLiving = ViewBindings.findChildViewById(rootView, id);
      if (ivTvLiving == null) {
        break missingId;
      }

      id = R.id.iv_tv_title;
      ImageView ivTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTvTitle == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // six lookups above succeed; a missing earlier view raises the NullPointerException below
      // instead.
      ConstraintLayout rlItemRoot = (ConstraintLayout) rootView;

      id = R.id.tv_countdown;
      CountdownTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_living;
      TextView tvLiving = ViewBindings.findChildViewById(rootView, id);
      if (tvLiving == null) {
        break missingId;
      }

      id = R.id.tv_time_tip;
      TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      id = R.id.tv_tv_live_time;
      TextView tvTvLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_tv_title;
      Marquee3TextView tvTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTvTitle == null) {
        break missingId;
      }

      id = R.id.video_player;
      XYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new NewsItemOnePhotoBigNewLiveBinding((ConstraintLayout) rootView, cvLiveContainer,
          cvVideoContainer, ivLiveState, ivTvLiving, ivTvTitle, llTime, rlItemRoot, tvCountdown,
          tvLiving, tvTimeTip, tvTvLiveTime, tvTvTitle, videoPlayer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
