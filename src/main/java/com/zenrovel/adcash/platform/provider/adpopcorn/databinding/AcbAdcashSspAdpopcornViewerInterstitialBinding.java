/*
 * Binds the interstitial viewer layout, a RelativeLayout root holding two FrameLayouts, one for ad
 * content and one for the close control. Inflate passes the new view to bind, which looks up each
 * required child by id in a fixed order. It builds the binding only when both are found; otherwise
 * it throws, naming the first missing id.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.adcash.platform.provider.adpopcorn.R;

public final class AcbAdcashSspAdpopcornViewerInterstitialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsviseContainer;

  @NonNull
  public final FrameLayout adsviseContainerClose;

  private AcbAdcashSspAdpopcornViewerInterstitialBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adsviseContainer, @NonNull FrameLayout adsviseContainerClose) {
    this.rootView = rootView;
    this.adsviseContainer = adsviseContainer;
    this.adsviseContainerClose = adsviseContainerClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbAdcashSspAdpopcornViewerInterstitialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbAdcashSspAdpopcornViewerInterstitialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own RelativeLayout; adding it to
    // parent afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.acb_adcash_ssp_adpopcorn_viewer_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbAdcashSspAdpopcornViewerInterstitialBinding bind(@NonNull View rootView) {
    // id holds the view that was not found when the block is left early
    int id;
    // Labeled block: any failed lookup breaks out to the error path below, skipping the return.
    missingId: {
      id = R.id.adsvise_container;
      FrameLayout adsviseContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsviseContainer == null) {
        break missingId;
      }

      // Looked up only after adsvise_container was found, so a layout missing both reports
      // adsvise_container.
      id = R.id.adsvise_container_close;
      FrameLayout adsviseContainerClose = ViewBindings.findChildViewById(rootView, id);
      if (adsviseContainerClose == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new AcbAdcashSspAdpopcornViewerInterstitialBinding((RelativeLayout) rootView,
          adsviseContainer, adsviseContainerClose);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
