/*
 * Binds the banner native layout, whose root is itself an AdPopcornSSPNativeAd, so bind needs no
 * child lookup and both stored references point at the same view. Both inflate overloads inflate
 * the layout and then call bind.
 */
package com.zenrovel.cashblock.library.component.adsvise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrovel.cashblock.library.component.adsvise.R;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;

public final class AcbLibraryComponentAdsviseContainerBannerNativeBinding implements ViewBinding {
  @NonNull
  private final AdPopcornSSPNativeAd rootView;

  @NonNull
  public final AdPopcornSSPNativeAd sspNativeAdview;

  private AcbLibraryComponentAdsviseContainerBannerNativeBinding(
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
  public static AcbLibraryComponentAdsviseContainerBannerNativeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbLibraryComponentAdsviseContainerBannerNativeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned root the new view; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.acb_library_component_adsvise_container_banner_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbLibraryComponentAdsviseContainerBannerNativeBinding bind(@NonNull View rootView) {
    // A null would pass the cast below and be stored, so it is rejected here with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is another type.
    AdPopcornSSPNativeAd sspNativeAdview = (AdPopcornSSPNativeAd) rootView;

    return new AcbLibraryComponentAdsviseContainerBannerNativeBinding((AdPopcornSSPNativeAd) rootView,
        sspNativeAdview);
  }
}
