/*
 * Gives typed access to the seven required child views of the cash-button widget layout. Either
 * inflate method builds the tree from the layout resource and passes its root to bind. bind looks
 * up every child by ID and returns one holder with final fields, so callers use the fields instead
 * of repeated lookups. bind throws if any ID is absent and never returns a partial binding.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class AvtcbLyCashbuttonWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout phFbBgCoverFrame;

  @NonNull
  public final AppCompatImageView phFbBgCoverHole;

  @NonNull
  public final AppCompatImageView phFbIvCenterIcon;

  @NonNull
  public final AppCompatImageView phFbIvFrame;

  @NonNull
  public final AppCompatImageView phFbIvStateholder;

  @NonNull
  public final TextView phFbTvCoin;

  @NonNull
  public final ProgressBar progressBar;

  private AvtcbLyCashbuttonWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout phFbBgCoverFrame, @NonNull AppCompatImageView phFbBgCoverHole,
      @NonNull AppCompatImageView phFbIvCenterIcon, @NonNull AppCompatImageView phFbIvFrame,
      @NonNull AppCompatImageView phFbIvStateholder, @NonNull TextView phFbTvCoin,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.phFbBgCoverFrame = phFbBgCoverFrame;
    this.phFbBgCoverHole = phFbBgCoverHole;
    this.phFbIvCenterIcon = phFbIvCenterIcon;
    this.phFbIvFrame = phFbIvFrame;
    this.phFbIvStateholder = phFbIvStateholder;
    this.phFbTvCoin = phFbTvCoin;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyCashbuttonWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches by hand afterward. A given parent still supplies
   * layout parameters to the root, while the value handed to bind is always the inflated root, not
   * the parent. attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static AvtcbLyCashbuttonWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_cashbutton_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyCashbuttonWidgetBinding bind(@NonNull View rootView) {
    // Set just before each search, so after a break it holds the ID of the first view not found.
    int id;
    // Each null result breaks out of this block to the error path below; reaching the return means
    // all seven views exist.
    missingId: {
      id = R.id.ph_fb_bg_cover_frame;
      FrameLayout phFbBgCoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (phFbBgCoverFrame == null) {
        break missingId;
      }

      id = R.id.ph_fb_bg_cover_hole;
      AppCompatImageView phFbBgCoverHole = ViewBindings.findChildViewById(rootView, id);
      if (phFbBgCoverHole == null) {
        break missingId;
      }

      id = R.id.ph_fb_iv_center_icon;
      AppCompatImageView phFbIvCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (phFbIvCenterIcon == null) {
        break missingId;
      }

      id = R.id.ph_fb_iv_frame;
      AppCompatImageView phFbIvFrame = ViewBindings.findChildViewById(rootView, id);
      if (phFbIvFrame == null) {
        break missingId;
      }

      id = R.id.ph_fb_iv_stateholder;
      AppCompatImageView phFbIvStateholder = ViewBindings.findChildViewById(rootView, id);
      if (phFbIvStateholder == null) {
        break missingId;
      }

      id = R.id.ph_fb_tv_coin;
      TextView phFbTvCoin = ViewBindings.findChildViewById(rootView, id);
      if (phFbTvCoin == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup succeeded, so a root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new AvtcbLyCashbuttonWidgetBinding((FrameLayout) rootView, phFbBgCoverFrame,
          phFbBgCoverHole, phFbIvCenterIcon, phFbIvFrame, phFbIvStateholder, phFbTvCoin,
          progressBar);
    }
    // Example: if the cover frame and cover hole are found but the center icon is not, id still
    // equals R.id.ph_fb_iv_center_icon and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
