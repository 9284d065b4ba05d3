/*
 * Binds the native ad container layout, whose root view is an AdPopcornSSPNativeAd. The inflate
 * overloads build the view and hand it to bind, which casts that root and keeps it as both the
 * root and the adsviseNativeContainer field. No child lookups happen.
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

public final class AcbAdcashSspAdpopcornContainerNativeBinding implements ViewBinding {
  @NonNull
  private final AdPopcornSSPNativeAd rootView;

  @NonNull
  public final AdPopcornSSPNativeAd adsviseNativeContainer;

  private AcbAdcashSspAdpopcornContainerNativeBinding(@NonNull AdPopcornSSPNativeAd rootView,
      @NonNull AdPopcornSSPNativeAd adsviseNativeContainer) {
    this.rootView = rootView;
    this.adsviseNativeContainer = adsviseNativeContainer;
  }

  @Override
  @NonNull
  public AdPopcornSSPNativeAd getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbAdcashSspAdpopcornContainerNativeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbAdcashSspAdpopcornContainerNativeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so root stays the inflated layout; when attachToParent is true
    // the caller must pass a non-null parent.
    View root = inflater.inflate(R.layout.acb_adcash_ssp_adpopcorn_container_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbAdcashSspAdpopcornContainerNativeBinding bind(@NonNull View rootView) {
    // Explicit check so a null root fails with a named message before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    AdPopcornSSPNativeAd adsviseNativeContainer = (AdPopcornSSPNativeAd) rootView;

    return new AcbAdcashSspAdpopcornContainerNativeBinding((AdPopcornSSPNativeAd) rootView,
        adsviseNativeContainer);
  }
}
