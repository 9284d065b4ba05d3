/*
 * Binds the 300x250 native ad layout to typed fields: two TextViews, one Button, three ImageViews
 * and two FrameLayouts found below a FrameLayout root. Callers either call inflate, which builds
 * the view tree and passes it on to bind, or hand an already inflated tree straight to bind. bind
 * resolves every required id first and only then calls the private constructor, so an instance
 * never holds a null view. The root is reachable both through getRoot and through the container
 * field, which point to the same object.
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

public final class AcbAdcashArchiveLayoutNativeLorrera300x250Binding implements ViewBinding {
  /**
   * Same object as adcashArchiveNativeViewLorreraContainer300x250; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adcashArchiveNativeViewLorreraAdImage300x250;

  @NonNull
  public final TextView adcashArchiveNativeViewLorreraBody300x250;

  /**
   * Not found by id: bind stores the root view itself here, so this field and getRoot share one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout adcashArchiveNativeViewLorreraContainer300x250;

  @NonNull
  public final Button adcashArchiveNativeViewLorreraCta300x250;

  @NonNull
  public final ImageView adcashArchiveNativeViewLorreraIcon300x250;

  @NonNull
  public final FrameLayout adcashArchiveNativeViewLorreraImage300x250;

  @NonNull
  public final ImageView adcashArchiveNativeViewLorreraLogoImage300x250;

  @NonNull
  public final FrameLayout adcashArchiveNativeViewLorreraLogoLayout300x250;

  @NonNull
  public final TextView adcashArchiveNativeViewLorreraTitle300x250;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private AcbAdcashArchiveLayoutNativeLorrera300x250Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView adcashArchiveNativeViewLorreraAdImage300x250,
      @NonNull TextView adcashArchiveNativeViewLorreraBody300x250,
      @NonNull FrameLayout adcashArchiveNativeViewLorreraContainer300x250,
      @NonNull Button adcashArchiveNativeViewLorreraCta300x250,
      @NonNull ImageView adcashArchiveNativeViewLorreraIcon300x250,
      @NonNull FrameLayout adcashArchiveNativeViewLorreraImage300x250,
      @NonNull ImageView adcashArchiveNativeViewLorreraLogoImage300x250,
      @NonNull FrameLayout adcashArchiveNativeViewLorreraLogoLayout300x250,
      @NonNull TextView adcashArchiveNativeViewLorreraTitle300x250) {
    this.rootView = rootView;
    this.adcashArchiveNativeViewLorreraAdImage300x250 = adcashArchiveNativeViewLorreraAdImage300x250;
    this.adcashArchiveNativeViewLorreraBody300x250 = adcashArchiveNativeViewLorreraBody300x250;
    this.adcashArchiveNativeViewLorreraContainer300x250 = adcashArchiveNativeViewLorreraContainer300x250;
    this.adcashArchiveNativeViewLorreraCta300x250 = adcashArchiveNativeViewLorreraCta300x250;
    this.adcashArchiveNativeViewLorreraIcon300x250 = adcashArchiveNativeViewLorreraIcon300x250;
    this.adcashArchiveNativeViewLorreraImage300x250 = adcashArchiveNativeViewLorreraImage300x250;
    this.adcashArchiveNativeViewLorreraLogoImage300x250 = adcashArchiveNativeViewLorreraLogoImage300x250;
    this.adcashArchiveNativeViewLorreraLogoLayout300x250 = adcashArchiveNativeViewLorreraLogoLayout300x250;
    this.adcashArchiveNativeViewLorreraTitle300x250 = adcashArchiveNativeViewLorreraTitle300x250;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera300x250Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera300x250Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return parent rather than the new
    // root, which bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.acb_adcash_archive_layout_native_lorrera_300x250, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first absent one, so only that view is named even
   * when several are missing.
   */
  @NonNull
  public static AcbAdcashArchiveLayoutNativeLorrera300x250Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this labelled block to the error path below; only full
    // success reaches the return.
    missingId: {
      // id is set before each lookup so that after a break it holds the id that failed; for
      // example, if the ad image and body are found but the Cta button is not, the message names
      // the Cta id.
      id = R.id.adcash_archive_native_view_lorrera_ad_image_300x250;
      ImageView adcashArchiveNativeViewLorreraAdImage300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraAdImage300x250 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_body_300x250;
      TextView adcashArchiveNativeViewLorreraBody300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraBody300x250 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, before the later ids
      // are checked.
      FrameLayout adcashArchiveNativeViewLorreraContainer300x250 = (FrameLayout) rootView;

      id = R.id.adcash_archive_native_view_lorrera_cta_300x250;
      Button adcashArchiveNativeViewLorreraCta300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraCta300x250 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_icon_300x250;
      ImageView adcashArchiveNativeViewLorreraIcon300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraIcon300x250 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_image_300x250;
      FrameLayout adcashArchiveNativeViewLorreraImage300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraImage300x250 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_logo_image_300x250;
      ImageView adcashArchiveNativeViewLorreraLogoImage300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraLogoImage300x250 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_logo_layout_300x250;
      FrameLayout adcashArchiveNativeViewLorreraLogoLayout300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraLogoLayout300x250 == null) {
        break missingId;
      }

      id = R.id.adcash_archive_native_view_lorrera_title_300x250;
      TextView adcashArchiveNativeViewLorreraTitle300x250 = ViewBindings.findChildViewById(rootView, id);
      if (adcashArchiveNativeViewLorreraTitle300x250 == null) {
        break missingId;
      }

      return new AcbAdcashArchiveLayoutNativeLorrera300x250Binding((FrameLayout) rootView,
          adcashArchiveNativeViewLorreraAdImage300x250, adcashArchiveNativeViewLorreraBody300x250,
          adcashArchiveNativeViewLorreraContainer300x250, adcashArchiveNativeViewLorreraCta300x250,
          adcashArchiveNativeViewLorreraIcon300x250, adcashArchiveNativeViewLorreraImage300x250,
          adcashArchiveNativeViewLorreraLogoImage300x250,
          adcashArchiveNativeViewLorreraLogoLayout300x250,
          adcashArchiveNativeViewLorreraTitle300x250);
    }
    // Turns the failing id into its resource name, in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching here means a break left the block, so a required child is absent and no binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
