/*
 * Binds the 320x480 native ad layout to typed fields: two TextViews, a Button, an ImageView and a
 * FrameLayout found below a RelativeLayout root. inflate creates the view tree and forwards it to
 * bind, while bind alone serves a tree that was inflated elsewhere. Every required view is found
 * before the private constructor runs, so a returned instance has no null field. The container
 * field holds the root itself, the same object getRoot returns.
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

public final class AcbAdcashArchiveLayoutNativeLorrera320x480Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adcashArchiveNativeViewLorreraBody320x480;

  /**
   * Not found by id: bind stores the root view here, so this field and getRoot share one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout adcashArchiveNativeViewLorreraContainer320x480;

  @NonNull
  public final Button adcashArchiveNativeViewLorreraCta320x480;

  @NonNull
  public final ImageView adcashArchiveNativeViewLorreraIcon320x480;

  @NonNull
  public final FrameLayout adcashArchiveNativeViewLorreraImage320x480;

  @NonNull
  public final TextView adcashArchiveNativeViewLorreraTitle320x480;

  private AcbAdcashArchiveLayoutNativeLorrera320x480Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView adcashArchiveNativeViewLorreraBody320x480,
      @NonNull RelativeLayout adcashArchiveNativeViewLorreraContainer320x480,
      @NonNull Button adcashArchiveNativeViewLorreraCta320x480,
      @NonNull ImageView adcashArchiveNativeViewLorreraIcon320x480,
      @NonNull FrameLayout adcashArchiveNativeViewLorreraImage320x480,
      @NonNull TextView adcashArchiveNativeViewLorreraTitle320x480) {
    this.rootView = rootView;
    this.adcashArchiveNativeViewLorreraBody320x480 = adcashArchiveNativeViewLorreraBody320x480;
    this.adcashArchiveNativeViewLorreraContainer320x480 = adcashArchiveNativeViewLorreraContainer320x480;
    this.adcashArchiveNativeViewLorreraCta320x480 = adcashArchiveNativeViewLorreraCta320x480;
    this.adcashArchiveNativeViewLorreraIcon320x480 = adcashArchiveNativeViewLorreraIcon320x480;
    this.adcashArchiveNativeViewLorreraImage320x480 = adcashArchiveNativeViewLorreraImage320x480;
    this.adcashArchiveNativeViewLorreraTitle320x480 = adcashArchiveNativeViewLorreraTitle320x480;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, so the root stays detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera320x480Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is only usable with attachToParent false; with true, addView throws a
   * NullPointerException.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera320x480Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return parent, not the new root
    // that bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.acb_adcash_archive_layout_native_lorrera_320x480, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order and the first absent one ends the search, so at most one
   * missing view is reported.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera320x480Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it names the view not found; if
      // body and Cta button are found but the icon is not, id holds the icon id.
      id = R.id.adcash_archive_native_view_lorrera_body_320x480;
      TextView adcashArchiveNativeViewLorreraBody320x480 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraBody320x480 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, before the later ids are
      // checked.
      RelativeLayout adcashArchiveNativeViewLorreraContainer320x480 = (RelativeLayout) rootView;

      id = R.id.adcash_archive_native_view_lorrera_cta_320x480;
      Button adcashArchiveNativeViewLorreraCta320x480 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraCta320x480 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_icon_320x480;
      ImageView adcashArchiveNativeViewLorreraIcon320x480 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraIcon320x480 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_image_320x480;
      FrameLayout adcashArchiveNativeViewLorreraImage320x480 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraImage320x480 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_title_320x480;
      TextView adcashArchiveNativeViewLorreraTitle320x480 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraTitle320x480 == null) {
        break missingId;
      }

      return new AcbAdcashArchiveLayoutNativeLorrera320x480Binding((RelativeLayout) rootView,
          adcashArchiveNativeViewLorreraBody320x480, adcashArchiveNativeViewLorreraContainer320x480,
          adcashArchiveNativeViewLorreraCta320x480, adcashArchiveNativeViewLorreraIcon320x480,
          adcashArchiveNativeViewLorreraImage320x480, adcashArchiveNativeViewLorreraTitle320x480);
    }
    // Reached only by a break; the failing id becomes a name in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as an exception, so no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
