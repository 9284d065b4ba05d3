/*
 * Binds the ph_popup_ad_view layout. The inflate methods create its views and hand the root to
 * bind, which finds the three required children by ID and builds the binding, or throws an
 * exception naming the first child that is missing.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

/**
 * Holds the ph_popup_ad_view views: the full-size FrameLayout root (the backdrop) and the popup
 * container with its close button above the ad content.
 */
public final class PhPopupAdViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView phPopupBannerClose;

  @NonNull
  public final LinearLayout popupBannerContainer;

  @NonNull
  public final FrameLayout popupBannerContent;

  private PhPopupAdViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView phPopupBannerClose, @NonNull LinearLayout popupBannerContainer,
      @NonNull FrameLayout popupBannerContent) {
    this.rootView = rootView;
    this.phPopupBannerClose = phPopupBannerClose;
    this.popupBannerContainer = popupBannerContainer;
    this.popupBannerContent = popupBannerContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhPopupAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied, and the caller must add the
    // root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhPopupAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the call returns the layout's own root, not the
    // parent, which bind needs; attaching is done separately.
    View root = inflater.inflate(R.layout.ph_popup_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhPopupAdViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the view that was
    // missing.
    missingId: {
      id = R.id.ph_popup_banner_close;
      AppCompatImageView phPopupBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (phPopupBannerClose == null) {
        break missingId;
      }

      id = R.id.popup_banner_container;
      LinearLayout popupBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupBannerContainer == null) {
        break missingId;
      }

      id = R.id.popup_banner_content;
      FrameLayout popupBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (popupBannerContent == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a FrameLayout.
      return new PhPopupAdViewBinding((FrameLayout) rootView, phPopupBannerClose,
          popupBannerContainer, popupBannerContent);
    }
    // getResourceName gives the full resource name, e.g. a missing close button throws "Missing
    // required view with ID: <package>:id/ph_popup_banner_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
