/*
 * Wraps the acb_adcash_banner_view layout, giving typed access to its root FrameLayout and its
 * banner_content_frame child. Both inflate overloads inflate the layout and pass it to bind, which
 * looks up the child and throws if it is absent.
 */
package com.zenrovel.cashblock.unit.adcash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.cashblock.unit.adcash.R;

public final class AcbAdcashBannerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerContentFrame;

  private AcbAdcashBannerViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerContentFrame) {
    this.rootView = rootView;
    this.bannerContentFrame = bannerContentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbAdcashBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbAdcashBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is deferred, so the root gets layout params
    // generated by that parent; it is then added only when attachToParent is true.
    View root = inflater.inflate(R.layout.acb_adcash_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbAdcashBannerViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID, so the error path below can name it.
    missingId: {
      id = R.id.banner_content_frame;
      FrameLayout bannerContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerContentFrame == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new AcbAdcashBannerViewBinding((FrameLayout) rootView, bannerContentFrame);
    }
    // Turns the numeric ID into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
