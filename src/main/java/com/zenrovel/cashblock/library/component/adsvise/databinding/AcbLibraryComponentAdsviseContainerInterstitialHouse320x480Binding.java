/*
 * Binds the 320x480 interstitial house layout, a FrameLayout root holding an ImageView, to typed
 * fields. Both inflate overloads funnel into bind, which is the only caller of the private
 * constructor, so each binding has both views set.
 */
package com.zenrovel.cashblock.library.component.adsvise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.cashblock.library.component.adsvise.R;

public final class AcbLibraryComponentAdsviseContainerInterstitialHouse320x480Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView interstitialHouseContent;

  private AcbLibraryComponentAdsviseContainerInterstitialHouse320x480Binding(
      @NonNull FrameLayout rootView, @NonNull ImageView interstitialHouseContent) {
    this.rootView = rootView;
    this.interstitialHouseContent = interstitialHouseContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbLibraryComponentAdsviseContainerInterstitialHouse320x480Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout parameters from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbLibraryComponentAdsviseContainerInterstitialHouse320x480Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here inflate returns the new root; when attachToParent is true it is then added
    // to parent, which must not be null.
    View root = inflater.inflate(R.layout.acb_library_component_adsvise_container_interstitial_house_320x480, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbLibraryComponentAdsviseContainerInterstitialHouse320x480Binding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If the ImageView is absent, the break skips the return and falls through to the exception
    // with id still set.
    missingId: {
      id = R.id.interstitial_house_content;
      ImageView interstitialHouseContent = ViewBindings.findChildViewById(rootView, id);
      if (interstitialHouseContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind gets a view that is not a FrameLayout.
      return new AcbLibraryComponentAdsviseContainerInterstitialHouse320x480Binding((FrameLayout) rootView,
          interstitialHouseContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
