/*
 * Wraps an inflated avt_cm_wrong_password_dialog layout. bind fetches the confirm, second
 * description, subtitle and title text views under the root, in that order, and passes them with
 * the root to the private constructor. Both inflate overloads go through bind, so every binding
 * handed out has all four views; if one is missing, bind throws instead.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Holds the avt_cm_wrong_password_dialog root, its titles, description and confirm button.
 */
public final class AvtCmWrongPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avtCmWpdTvConfirm;

  @NonNull
  public final TextView avtCmWpdTvDescription2;

  @NonNull
  public final TextView avtCwpdTvSubTitle;

  @NonNull
  public final TextView avtCwpdTvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private AvtCmWrongPasswordDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView avtCmWpdTvConfirm, @NonNull TextView avtCmWpdTvDescription2, @NonNull TextView avtCwpdTvSubTitle, @NonNull TextView avtCwpdTvTitle) {
    this.rootView = rootView;
    this.avtCmWpdTvConfirm = avtCmWpdTvConfirm;
    this.avtCmWpdTvDescription2 = avtCmWpdTvDescription2;
    this.avtCwpdTvSubTitle = avtCwpdTvSubTitle;
    this.avtCwpdTvTitle = avtCwpdTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same root that bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static AvtCmWrongPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached and is never added anywhere here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmWrongPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.avt_cm_wrong_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmWrongPasswordDialogBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that finds nothing leaves the block early, and id then names the view that was
    // missing.
    missingId: {
      id = R.id.avt_cm_wpd_tv_confirm;
      TextView avtCmWpdTvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCmWpdTvConfirm == null) {
        break missingId;
      }

      id = R.id.avt_cm_wpd_tv_description2;
      TextView avtCmWpdTvDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmWpdTvDescription2 == null) {
        break missingId;
      }

      id = R.id.avt_cwpd_tv_sub_title;
      TextView avtCwpdTvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCwpdTvSubTitle == null) {
        break missingId;
      }

      id = R.id.avt_cwpd_tv_title;
      TextView avtCwpdTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCwpdTvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast needs a LinearLayout root.
      return new AvtCmWrongPasswordDialogBinding((LinearLayout) rootView, avtCmWpdTvConfirm, avtCmWpdTvDescription2, avtCwpdTvSubTitle, avtCwpdTvTitle);
    }
    // Example: with no subtitle in the layout, id stops at avt_cwpd_tv_sub_title, the title lookup
    // never runs, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
