/*
 * Wraps a layout whose root view is a checkbox and exposes that checkbox as the binding root,
 * created either by inflating the layout or by binding an existing view.
 */
package com.zenvitec.buzzad.benefit.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.notification.R;

public final class BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckBox rootView;

  private BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding(
      @NonNull AppCompatCheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the checkbox's layout params are not generated from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the binding can add the view itself below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check gives a null
    // argument a NullPointerException carrying the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // The cast throws ClassCastException if the given view is not a checkbox. The inflated
    // layout's root must therefore be one.
    return new BenefitNotiplusViewSettingsDialogRegisterStep2CheckboxBinding((AppCompatCheckBox) rootView);
  }
}
