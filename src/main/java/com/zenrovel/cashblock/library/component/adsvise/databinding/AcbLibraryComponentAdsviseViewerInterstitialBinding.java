/*
 * Binds the interstitial viewer layout, a RelativeLayout root with two FrameLayout children,
 * adsviseContainer and adsviseContainerClose. The inflate overloads inflate the layout and pass
 * the root to bind, which looks both children up in order and builds the binding only when both
 * are found.
 */
package com.zenrovel.cashblock.library.component.adsvise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.cashblock.library.component.adsvise.R;

public final class AcbLibraryComponentAdsviseViewerInterstitialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsviseContainer;

  @NonNull
  public final FrameLayout adsviseContainerClose;

  private AcbLibraryComponentAdsviseViewerInterstitialBinding(@NonNull RelativeLayout rootView,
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
  public static AcbLibraryComponentAdsviseViewerInterstitialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbLibraryComponentAdsviseViewerInterstitialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root; addView below attaches it when asked and
    // throws on a null parent.
    View root = inflater.inflate(R.layout.acb_library_component_adsvise_viewer_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbLibraryComponentAdsviseViewerInterstitialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order and a break leaves id at the first one that failed, so if both children
    // are missing the message names adsvise_container.
    missingId: {
      id = R.id.adsvise_container;
      FrameLayout adsviseContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsviseContainer == null) {
        break missingId;
      }

      // Reached only once adsviseContainer was found; reassigning id here makes a failure below
      // report adsvise_container_close.
      id = R.id.adsvise_container_close;
      FrameLayout adsviseContainerClose = ViewBindings.findChildViewById(rootView, id);
      if (adsviseContainerClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new AcbLibraryComponentAdsviseViewerInterstitialBinding((RelativeLayout) rootView,
          adsviseContainer, adsviseContainerClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
