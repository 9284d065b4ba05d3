/*
 * View binding for the benefit_pop_default_toolbar_menu layout, whose root is a LinearLayout with
 * no child views bound. Both inflate overloads funnel into bind, which checks the root for null,
 * casts it and wraps it.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

public final class BenefitPopDefaultToolbarMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BenefitPopDefaultToolbarMenuBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitPopDefaultToolbarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitPopDefaultToolbarMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the view is added by hand below; passing parent still
    // lets the inflater build layout parameters from it.
    View root = inflater.inflate(R.layout.benefit_pop_default_toolbar_menu, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitPopDefaultToolbarMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new BenefitPopDefaultToolbarMenuBinding((LinearLayout) rootView);
  }
}
