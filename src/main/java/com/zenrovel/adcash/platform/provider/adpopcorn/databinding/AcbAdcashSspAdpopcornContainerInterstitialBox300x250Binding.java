/*
 * Binds the acb_adcash_ssp_adpopcorn_container_interstitial_box_300x250 layout, exposing its root
 * FrameLayout and one child FrameLayout with id interstitial_box_content. The inflate overloads
 * inflate detached, optionally attach to a parent, and call bind. bind looks the child up once and
 * throws with its resource name if it is absent, then casts the root.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.adcash.platform.provider.adpopcorn.R;

public final class AcbAdcashSspAdpopcornContainerInterstitialBox300x250Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout interstitialBoxContent;

  private AcbAdcashSspAdpopcornContainerInterstitialBox300x250Binding(
      @NonNull FrameLayout rootView, @NonNull FrameLayout interstitialBoxContent) {
    this.rootView = rootView;
    this.interstitialBoxContent = interstitialBoxContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbAdcashSspAdpopcornContainerInterstitialBox300x250Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbAdcashSspAdpopcornContainerInterstitialBox300x250Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.acb_adcash_ssp_adpopcorn_container_interstitial_box_300x250, parent, false);
    if (attachToParent) {
      // NullPointerException here when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbAdcashSspAdpopcornContainerInterstitialBox300x250Binding bind(
      @NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.interstitial_box_content;
      // Null when no view under rootView has this id, which sends control to the error below.
      FrameLayout interstitialBoxContent = ViewBindings.findChildViewById(rootView, id);
      if (interstitialBoxContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout; it runs
      // only after the child was found.
      return new AcbAdcashSspAdpopcornContainerInterstitialBox300x250Binding((FrameLayout) rootView,
          interstitialBoxContent);
    }
    // Example: a layout without the content frame leaves id at interstitial_box_content, and the
    // message shows its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
