/*
 * Binds the 320x100 native ad layout to typed fields: two TextViews, a Button, an ImageView and a
 * FrameLayout found below a RelativeLayout root. inflate builds the view tree and passes it to
 * bind; bind can also take a tree inflated elsewhere. bind finds every required view before
 * calling the private constructor, so no field of an instance is null. The container field is the
 * root itself, the same object getRoot returns.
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

public final class AcbAdcashArchiveLayoutNativeLorrera320x100Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adcashArchiveNativeViewLorreraBody320x100;

  /**
   * Not found by id: bind stores the root here, so this field and getRoot refer to one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout adcashArchiveNativeViewLorreraContainer320x100;

  @NonNull
  public final Button adcashArchiveNativeViewLorreraCta320x100;

  @NonNull
  public final ImageView adcashArchiveNativeViewLorreraIcon320x100;

  @NonNull
  public final FrameLayout adcashArchiveNativeViewLorreraImage320x100;

  @NonNull
  public final TextView adcashArchiveNativeViewLorreraTitle320x100;

  private AcbAdcashArchiveLayoutNativeLorrera320x100Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView adcashArchiveNativeViewLorreraBody320x100,
      @NonNull RelativeLayout adcashArchiveNativeViewLorreraContainer320x100,
      @NonNull Button adcashArchiveNativeViewLorreraCta320x100,
      @NonNull ImageView adcashArchiveNativeViewLorreraIcon320x100,
      @NonNull FrameLayout adcashArchiveNativeViewLorreraImage320x100,
      @NonNull TextView adcashArchiveNativeViewLorreraTitle320x100) {
    this.rootView = rootView;
    this.adcashArchiveNativeViewLorreraBody320x100 = adcashArchiveNativeViewLorreraBody320x100;
    this.adcashArchiveNativeViewLorreraContainer320x100 = adcashArchiveNativeViewLorreraContainer320x100;
    this.adcashArchiveNativeViewLorreraCta320x100 = adcashArchiveNativeViewLorreraCta320x100;
    this.adcashArchiveNativeViewLorreraIcon320x100 = adcashArchiveNativeViewLorreraIcon320x100;
    this.adcashArchiveNativeViewLorreraImage320x100 = adcashArchiveNativeViewLorreraImage320x100;
    this.adcashArchiveNativeViewLorreraTitle320x100 = adcashArchiveNativeViewLorreraTitle320x100;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is attached nowhere and gets no layout params from
   * a container.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera320x100Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; otherwise the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera320x100Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return parent instead of the new
    // root that bind needs; parent, if given, still provides layout params.
    View root = inflater.inflate(R.layout.acb_adcash_archive_layout_native_lorrera_320x100, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent id, so only one missing view is ever
   * reported.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera320x100Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it names the failing view; if
      // the body is found but the Cta button is not, id holds the Cta id.
      id = R.id.adcash_archive_native_view_lorrera_body_320x100;
      TextView adcashArchiveNativeViewLorreraBody320x100 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraBody320x100 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, before the remaining ids
      // are checked.
      RelativeLayout adcashArchiveNativeViewLorreraContainer320x100 = (RelativeLayout) rootView;

      id = R.id.adcash_archive_native_view_lorrera_cta_320x100;
      Button adcashArchiveNativeViewLorreraCta320x100 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraCta320x100 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_icon_320x100;
      ImageView adcashArchiveNativeViewLorreraIcon320x100 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraIcon320x100 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_image_320x100;
      FrameLayout adcashArchiveNativeViewLorreraImage320x100 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraImage320x100 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_title_320x100;
      TextView adcashArchiveNativeViewLorreraTitle320x100 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraTitle320x100 == null) {
        break missingId;
      }

      return new AcbAdcashArchiveLayoutNativeLorrera320x100Binding((RelativeLayout) rootView,
          adcashArchiveNativeViewLorreraBody320x100, adcashArchiveNativeViewLorreraContainer320x100,
          adcashArchiveNativeViewLorreraCta320x100, adcashArchiveNativeViewLorreraIcon320x100,
          adcashArchiveNativeViewLorreraImage320x100, adcashArchiveNativeViewLorreraTitle320x100);
    }
    // Reached only through a break; the failing id becomes a name in the package:type/entry form
    // that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as an exception instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
