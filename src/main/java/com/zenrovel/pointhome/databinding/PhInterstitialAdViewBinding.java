/*
 * Wraps the interstitial ad view layout: the root FrameLayout and one child FrameLayout looked up
 * by ID. Either inflate passes the new tree's root to bind. bind throws a NullPointerException
 * naming interstitial_content if that child is absent, and otherwise returns the holder.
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

public final class PhInterstitialAdViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout interstitialContent;

  /**
   * The root itself, not a child, so it and getRoot() are one object.
   */
  @NonNull
  public final FrameLayout interstitialFrame;

  private PhInterstitialAdViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout interstitialContent, @NonNull FrameLayout interstitialFrame) {
    this.rootView = rootView;
    this.interstitialContent = interstitialContent;
    this.interstitialFrame = interstitialFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhInterstitialAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhInterstitialAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means the inflater returns the inflated root, not the parent, so bind always
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.ph_interstitial_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhInterstitialAdViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.interstitial_content;
      FrameLayout interstitialContent = ViewBindings.findChildViewById(rootView, id);
      if (interstitialContent == null) {
        break missingId;
      }

      // Cast rather than looked up; a root that is not a FrameLayout throws ClassCastException.
      FrameLayout interstitialFrame = (FrameLayout) rootView;

      return new PhInterstitialAdViewBinding((FrameLayout) rootView, interstitialContent,
          interstitialFrame);
    }
    // Only one ID is ever assigned to id, so this message always names the interstitial_content
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
