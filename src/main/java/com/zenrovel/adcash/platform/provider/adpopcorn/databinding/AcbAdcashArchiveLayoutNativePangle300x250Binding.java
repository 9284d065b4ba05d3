/*
 * Wraps the inflated acb_adcash_archive_layout_native_pangle_300x250 layout so callers get its
 * body text, call-to-action button, icon, image frame and title as typed fields instead of
 * repeated lookups. Both inflate methods end in bind, which resolves each child once and builds an
 * immutable holder. A layout missing any of these ids fails inside bind, not later when a field is
 * used. The root RelativeLayout is shared: getRoot and the container field return the same object.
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

public final class AcbAdcashArchiveLayoutNativePangle300x250Binding implements ViewBinding {
  /**
   * Root of the inflated layout; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adcashArchiveNativeViewPangleBody300x250;

  /**
   * Not a separate child: bind assigns the cast root view here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout adcashArchiveNativeViewPangleContainer300x250;

  @NonNull
  public final Button adcashArchiveNativeViewPangleCta300x250;

  @NonNull
  public final ImageView adcashArchiveNativeViewPangleIcon300x250;

  @NonNull
  public final FrameLayout adcashArchiveNativeViewPangleImage300x250;

  @NonNull
  public final TextView adcashArchiveNativeViewPangleTitle300x250;

  private AcbAdcashArchiveLayoutNativePangle300x250Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView adcashArchiveNativeViewPangleBody300x250,
      @NonNull RelativeLayout adcashArchiveNativeViewPangleContainer300x250,
      @NonNull Button adcashArchiveNativeViewPangleCta300x250,
      @NonNull ImageView adcashArchiveNativeViewPangleIcon300x250,
      @NonNull FrameLayout adcashArchiveNativeViewPangleImage300x250,
      @NonNull TextView adcashArchiveNativeViewPangleTitle300x250) {
    this.rootView = rootView;
    this.adcashArchiveNativeViewPangleBody300x250 = adcashArchiveNativeViewPangleBody300x250;
    this.adcashArchiveNativeViewPangleContainer300x250 =
        adcashArchiveNativeViewPangleContainer300x250;
    this.adcashArchiveNativeViewPangleCta300x250 = adcashArchiveNativeViewPangleCta300x250;
    this.adcashArchiveNativeViewPangleIcon300x250 = adcashArchiveNativeViewPangleIcon300x250;
    this.adcashArchiveNativeViewPangleImage300x250 = adcashArchiveNativeViewPangleImage300x250;
    this.adcashArchiveNativeViewPangleTitle300x250 = adcashArchiveNativeViewPangleTitle300x250;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbAdcashArchiveLayoutNativePangle300x250Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and the inflater has no container to build the root's
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbAdcashArchiveLayoutNativePangle300x250Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than the parent;
    // attaching is done by hand below so that bind still receives the root.
    View root = inflater.inflate(R.layout.acb_adcash_archive_layout_native_pangle_300x250, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbAdcashArchiveLayoutNativePangle300x250Binding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adcash_archive_native_view_pangle_body_300x250;
      // findChildViewById searches the views under rootView and returns null instead of throwing
      // when the id is absent.
      TextView adcashArchiveNativeViewPangleBody300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewPangleBody300x250 == null) {
        break missingId;
      }

      // No lookup is done here: the cast throws ClassCastException if the root is not a
      // RelativeLayout, and it is reached only after the body view was found.
      RelativeLayout adcashArchiveNativeViewPangleContainer300x250 = (RelativeLayout) rootView;

      // Lookups run in field order, so if both the call-to-action and the title are missing, the
      // message names the call-to-action, the first one reached.
      id = R.id.adcash_archive_native_view_pangle_cta_300x250;
      Button adcashArchiveNativeViewPangleCta300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewPangleCta300x250 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_pangle_icon_300x250;
      ImageView adcashArchiveNativeViewPangleIcon300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewPangleIcon300x250 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_pangle_image_300x250;
      FrameLayout adcashArchiveNativeViewPangleImage300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewPangleImage300x250 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_pangle_title_300x250;
      TextView adcashArchiveNativeViewPangleTitle300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewPangleTitle300x250 == null) {
        break missingId;
      }

      // Reached only when all five child lookups returned a view.
      return new AcbAdcashArchiveLayoutNativePangle300x250Binding((RelativeLayout) rootView,
          adcashArchiveNativeViewPangleBody300x250, adcashArchiveNativeViewPangleContainer300x250,
          adcashArchiveNativeViewPangleCta300x250, adcashArchiveNativeViewPangleIcon300x250,
          adcashArchiveNativeViewPangleImage300x250, adcashArchiveNativeViewPangleTitle300x250);
    }
    // Example: the body is found but the icon is missing, so id still holds the icon id and the
    // message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a mismatched layout have to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
