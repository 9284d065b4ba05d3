/*
 * Binds the 320x50 native ad layout to typed fields: two TextViews, a Button, an ImageView and a
 * FrameLayout found below a FrameLayout root. inflate builds the view tree and hands it to bind,
 * and bind can also be called directly on a tree inflated elsewhere. All required views are found
 * before the private constructor runs, so no field of an instance is null. The container field is
 * the root itself, the same object getRoot returns.
 */
package com.zenrovel.adcash.platform.provider.adpopcorn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.adcash.platform.provider.adpopcorn.R;

public final class AcbAdcashArchiveLayoutNativeLorrera320x50Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adcashArchiveNativeViewLorreraBody320x50;

  /**
   * Not found by id: bind stores the root here, so this field and getRoot refer to one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout adcashArchiveNativeViewLorreraContainer320x50;

  @NonNull
  public final Button adcashArchiveNativeViewLorreraCta320x50;

  @NonNull
  public final ImageView adcashArchiveNativeViewLorreraIcon320x50;

  @NonNull
  public final FrameLayout adcashArchiveNativeViewLorreraImage320x50;

  @NonNull
  public final TextView adcashArchiveNativeViewLorreraTitle320x50;

  private AcbAdcashArchiveLayoutNativeLorrera320x50Binding(@NonNull FrameLayout rootView,
      @NonNull TextView adcashArchiveNativeViewLorreraBody320x50,
      @NonNull FrameLayout adcashArchiveNativeViewLorreraContainer320x50,
      @NonNull Button adcashArchiveNativeViewLorreraCta320x50,
      @NonNull ImageView adcashArchiveNativeViewLorreraIcon320x50,
      @NonNull FrameLayout adcashArchiveNativeViewLorreraImage320x50,
      @NonNull TextView adcashArchiveNativeViewLorreraTitle320x50) {
    this.rootView = rootView;
    this.adcashArchiveNativeViewLorreraBody320x50 = adcashArchiveNativeViewLorreraBody320x50;
    this.adcashArchiveNativeViewLorreraContainer320x50 = adcashArchiveNativeViewLorreraContainer320x50;
    this.adcashArchiveNativeViewLorreraCta320x50 = adcashArchiveNativeViewLorreraCta320x50;
    this.adcashArchiveNativeViewLorreraIcon320x50 = adcashArchiveNativeViewLorreraIcon320x50;
    this.adcashArchiveNativeViewLorreraImage320x50 = adcashArchiveNativeViewLorreraImage320x50;
    this.adcashArchiveNativeViewLorreraTitle320x50 = adcashArchiveNativeViewLorreraTitle320x50;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is attached nowhere and gets no container layout
   * params.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera320x50Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera320x50Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return parent rather than the new
    // root that bind needs; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.acb_adcash_archive_layout_native_lorrera_320x50, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow a fixed order and stop at the first absent id, so only one missing view is
   * reported.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera320x50Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it names the failing view; if
      // body, Cta button and icon are found but the image frame is not, id holds the image id.
      id = R.id.adcash_archive_native_view_lorrera_body_320x50;
      TextView adcashArchiveNativeViewLorreraBody320x50 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraBody320x50 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, before the remaining ids are
      // checked.
      FrameLayout adcashArchiveNativeViewLorreraContainer320x50 = (FrameLayout) rootView;

      id = R.id.adcash_archive_native_view_lorrera_cta_320x50;
      Button adcashArchiveNativeViewLorreraCta320x50 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraCta320x50 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_icon_320x50;
      ImageView adcashArchiveNativeViewLorreraIcon320x50 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraIcon320x50 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_image_320x50;
      FrameLayout adcashArchiveNativeViewLorreraImage320x50 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraImage320x50 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_title_320x50;
      TextView adcashArchiveNativeViewLorreraTitle320x50 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraTitle320x50 == null) {
        break missingId;
      }

      return new AcbAdcashArchiveLayoutNativeLorrera320x50Binding((FrameLayout) rootView,
          adcashArchiveNativeViewLorreraBody320x50, adcashArchiveNativeViewLorreraContainer320x50,
          adcashArchiveNativeViewLorreraCta320x50, adcashArchiveNativeViewLorreraIcon320x50,
          adcashArchiveNativeViewLorreraImage320x50, adcashArchiveNativeViewLorreraTitle320x50);
    }
    // Reached only through a break; the failing id becomes a name in the package:type/entry form
    // from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as an exception rather than returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
