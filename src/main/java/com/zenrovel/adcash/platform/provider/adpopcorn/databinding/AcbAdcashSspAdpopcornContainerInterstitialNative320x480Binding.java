/*
 * Wraps the inflated 320x480 interstitial native layout, whose root is itself an
 * AdPopcornSSPNativeAd. Both inflate overloads end in bind, which casts that root and stores it
 * twice. The root and the public ad view field are always the same object, and no child views are
 * looked up.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrovel.adcash.platform.provider.adpopcorn.R;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;

public final class AcbAdcashSspAdpopcornContainerInterstitialNative320x480Binding implements ViewBinding {
  @NonNull
  private final AdPopcornSSPNativeAd rootView;

  /**
   * Same instance as rootView, exposed publicly so callers can reach the native ad view by name.
   */
  @NonNull
  public final AdPopcornSSPNativeAd sspNativeAdview;

  private AcbAdcashSspAdpopcornContainerInterstitialNative320x480Binding(
      @NonNull AdPopcornSSPNativeAd rootView, @NonNull AdPopcornSSPNativeAd sspNativeAdview) {
    this.rootView = rootView;
    this.sspNativeAdview = sspNativeAdview;
  }

  @Override
  @NonNull
  public AdPopcornSSPNativeAd getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbAdcashSspAdpopcornContainerInterstitialNative320x480Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbAdcashSspAdpopcornContainerInterstitialNative320x480Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so root is the layout's own root rather than the parent; parent
    // must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.acb_adcash_ssp_adpopcorn_container_interstitial_native_320x480, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbAdcashSspAdpopcornContainerInterstitialNative320x480Binding bind(
      @NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not an AdPopcornSSPNativeAd.
    AdPopcornSSPNativeAd sspNativeAdview = (AdPopcornSSPNativeAd) rootView;

    return new AcbAdcashSspAdpopcornContainerInterstitialNative320x480Binding((AdPopcornSSPNativeAd) rootView, sspNativeAdview);
  }
}
