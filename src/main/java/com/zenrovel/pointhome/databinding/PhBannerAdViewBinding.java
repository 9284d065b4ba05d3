/*
 * Wraps the banner ad view layout: the root FrameLayout and one child FrameLayout found by ID.
 * inflate builds the tree and passes its root to bind, which throws if the child is absent.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhBannerAdViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerContent;

  /**
   * Refers to the root itself, so bannerFrame and getRoot() return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout bannerFrame;

  private PhBannerAdViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerContent, @NonNull FrameLayout bannerFrame) {
    this.rootView = rootView;
    this.bannerContent = bannerContent;
    this.bannerFrame = bannerFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhBannerAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhBannerAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ph_banner_ad_view, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhBannerAdViewBinding bind(@NonNull View rootView) {
    // Only one ID is looked up, so the error message can only name banner_content.
    int id;
    missingId: {
      id = R.id.banner_content;
      FrameLayout bannerContent = ViewBindings.findChildViewById(rootView, id);
      if (bannerContent == null) {
        break missingId;
      }

      // The root is never searched for by ID; it is cast, and a root of another type throws
      // ClassCastException.
      FrameLayout bannerFrame = (FrameLayout) rootView;

      return new PhBannerAdViewBinding((FrameLayout) rootView, bannerContent, bannerFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
