/*
 * Gives typed fields for the views of the bz_view_permission_dialog layout. inflate creates the
 * view tree and passes its root to bind. bind looks up each required child by id and builds the
 * binding only if all six are found; otherwise it throws, naming the first missing id. The root
 * view must be a LinearLayout.
 */
package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.base.R;

public final class BzViewPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView allowPermissionSwitch;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textMessageAllowPermission;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so a binding exists only through bind after every view was found.
   */
  private BzViewPermissionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView allowPermissionSwitch, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton, @NonNull TextView textMessage,
      @NonNull TextView textMessageAllowPermission, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.allowPermissionSwitch = allowPermissionSwitch;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.textMessage = textMessage;
    this.textMessageAllowPermission = textMessageAllowPermission;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzViewPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until the root is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzViewPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, because inflating with attach set to true
    // would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.bz_view_permission_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzViewPermissionDialogBinding bind(@NonNull View rootView) {
    // Holds the id being checked so the error path can name it.
    int id;
    // Any break out of this block jumps past the return to the error below.
    missingId: {
      id = R.id.allowPermissionSwitch;
      ImageView allowPermissionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowPermissionSwitch == null) {
        break missingId;
      }
      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }
      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }
      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }
      id = R.id.textMessageAllowPermission;
      TextView textMessageAllowPermission = ViewBindings.findChildViewById(rootView, id);
      if (textMessageAllowPermission == null) {
        break missingId;
      }
      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new BzViewPermissionDialogBinding((LinearLayout) rootView, allowPermissionSwitch,
          negativeButton, positiveButton, textMessage, textMessageAllowPermission, textTitle);
    }
    // A resource name in package:type/entry form, for example "<package>:id/textTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
