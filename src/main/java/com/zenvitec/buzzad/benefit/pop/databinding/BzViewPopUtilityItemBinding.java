/*
 * View binding for the bz_view_pop_utility_item layout, whose root is an ImageView with no
 * children bound. Both inflate overloads end in bind, which null-checks the root, casts it and
 * wraps it.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

public final class BzViewPopUtilityItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private BzViewPopUtilityItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BzViewPopUtilityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzViewPopUtilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the view is attached by hand below, while parent still
    // supplies the layout parameters.
    View root = inflater.inflate(R.layout.bz_view_pop_utility_item, parent, false);
    // Passing true with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzViewPopUtilityItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not an ImageView.
    return new BzViewPopUtilityItemBinding((ImageView) rootView);
  }
}
