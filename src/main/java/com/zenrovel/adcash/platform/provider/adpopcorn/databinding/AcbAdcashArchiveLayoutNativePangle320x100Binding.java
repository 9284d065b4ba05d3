/*
 * Holds typed references to the views of acb_adcash_archive_layout_native_pangle_320x100: a body
 * TextView, a call-to-action Button, an icon ImageView, an image FrameLayout and a title TextView.
 * Callers inflate through either inflate overload or bind an existing root; both paths run bind,
 * which looks up every child once and throws if one is absent. The container field and getRoot
 * share one RelativeLayout, the layout root.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.adcash.platform.provider.adpopcorn.R;

public final class AcbAdcashArchiveLayoutNativePangle320x100Binding implements ViewBinding {
  /**
   * Layout root; exposed through getRoot and also stored as the container field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adcashArchiveNativeViewPangleBody320x100;

  /**
   * Same instance as rootView, assigned from the cast root rather than found by id.
   */
  @NonNull
  public final RelativeLayout adcashArchiveNativeViewPangleContainer320x100;

  @NonNull
  public final Button adcashArchiveNativeViewPangleCta320x100;

  @NonNull
  public final ImageView adcashArchiveNativeViewPangleIcon320x100;

  @NonNull
  public final FrameLayout adcashArchiveNativeViewPangleImage320x100;

  @NonNull
  public final TextView adcashArchiveNativeViewPangleTitle320x100;

  private AcbAdcashArchiveLayoutNativePangle320x100Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView adcashArchiveNativeViewPangleBody320x100,
      @NonNull RelativeLayout adcashArchiveNativeViewPangleContainer320x100,
      @NonNull Button adcashArchiveNativeViewPangleCta320x100,
      @NonNull ImageView adcashArchiveNativeViewPangleIcon320x100,
      @NonNull FrameLayout adcashArchiveNativeViewPangleImage320x100,
      @NonNull TextView adcashArchiveNativeViewPangleTitle320x100) {
    this.rootView = rootView;
    this.adcashArchiveNativeViewPangleBody320x100 = adcashArchiveNativeViewPangleBody320x100;
    this.adcashArchiveNativeViewPangleContainer320x100 = adcashArchiveNativeViewPangleContainer320x100;
    this.adcashArchiveNativeViewPangleCta320x100 = adcashArchiveNativeViewPangleCta320x100;
    this.adcashArchiveNativeViewPangleIcon320x100 = adcashArchiveNativeViewPangleIcon320x100;
    this.adcashArchiveNativeViewPangleImage320x100 = adcashArchiveNativeViewPangleImage320x100;
    this.adcashArchiveNativeViewPangleTitle320x100 = adcashArchiveNativeViewPangleTitle320x100;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbAdcashArchiveLayoutNativePangle320x100Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbAdcashArchiveLayoutNativePangle320x100Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, which bind could not use; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.acb_adcash_archive_layout_native_pangle_320x100, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbAdcashArchiveLayoutNativePangle320x100Binding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adcash_archive_native_view_pangle_body_320x100;
      // Returns null rather than throwing when no view under rootView has this id, which is what
      // lets the checks below report the missing id.
      TextView adcashArchiveNativeViewPangleBody320x100 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewPangleBody320x100 == null) {
        break missingId;
      }

      // Cast of the root itself, checked only after the body lookup passed; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout adcashArchiveNativeViewPangleContainer320x100 = (RelativeLayout) rootView;

      // Each later lookup overwrites id before searching, so when a lookup fails id holds exactly
      // the id that was not found.
      id = R.id.adcash_archive_native_view_pangle_cta_320x100;
      Button adcashArchiveNativeViewPangleCta320x100 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewPangleCta320x100 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_pangle_icon_320x100;
      ImageView adcashArchiveNativeViewPangleIcon320x100 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewPangleIcon320x100 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_pangle_image_320x100;
      FrameLayout adcashArchiveNativeViewPangleImage320x100 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewPangleImage320x100 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_pangle_title_320x100;
      TextView adcashArchiveNativeViewPangleTitle320x100 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewPangleTitle320x100 == null) {
        break missingId;
      }

      // Reached only when body, call-to-action, icon, image and title were all found.
      return new AcbAdcashArchiveLayoutNativePangle320x100Binding((RelativeLayout) rootView,
          adcashArchiveNativeViewPangleBody320x100, adcashArchiveNativeViewPangleContainer320x100,
          adcashArchiveNativeViewPangleCta320x100, adcashArchiveNativeViewPangleIcon320x100,
          adcashArchiveNativeViewPangleImage320x100, adcashArchiveNativeViewPangleTitle320x100);
    }
    // Example: a layout missing only the image frame leaves id at the image id, and
    // getResourceName turns it into the package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so code that catches the binding failure must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
