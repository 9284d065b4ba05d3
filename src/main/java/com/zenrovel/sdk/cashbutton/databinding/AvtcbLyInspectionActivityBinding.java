/*
 * Builds a typed view holder for the inspection layout. inflate produces the tree, bind finds the
 * close and link buttons, the logo image and the message and period texts, and the private
 * constructor stores them in final fields. Any lookup that returns null stops binding and raises
 * an exception naming that id, so a returned binding always has all five views.
 */
package com.zenrovel.sdk.cashbutton.databinding;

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

import com.zenrovel.sdk.cashbutton.R;

/**
 * Holds the avtcb_ly_inspection_activity root, its logo, period, message and the link and close buttons.
 */
public final class AvtcbLyInspectionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avtCpIaButtonClose;

  @NonNull
  public final TextView avtCpIaButtonLink;

  @NonNull
  public final ImageView avtCpIaIvLogo;

  @NonNull
  public final TextView avtCpIaTvMessage;

  @NonNull
  public final TextView avtCpIaTvPeriod;

  /**
   * Private; instances come only from bind, which has already confirmed each argument was found.
   */
  private AvtcbLyInspectionActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView avtCpIaButtonClose, @NonNull TextView avtCpIaButtonLink, @NonNull ImageView avtCpIaIvLogo, @NonNull TextView avtCpIaTvMessage, @NonNull TextView avtCpIaTvPeriod) {
    this.rootView = rootView;
    this.avtCpIaButtonClose = avtCpIaButtonClose;
    this.avtCpIaButtonLink = avtCpIaButtonLink;
    this.avtCpIaIvLogo = avtCpIaIvLogo;
    this.avtCpIaTvMessage = avtCpIaTvMessage;
    this.avtCpIaTvPeriod = avtCpIaTvPeriod;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyInspectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyInspectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate always uses this one layout, while bind alone accepts any tree that has the five ids
    // and a LinearLayout root.
    View root = inflater.inflate(R.layout.avtcb_ly_inspection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyInspectionActivityBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order close, link, logo, message, period. For example, if both logo
    // and period are missing, id is left as avt_cp_ia_iv_logo and only that one is reported.
    missingId: {
      id = R.id.avt_cp_ia_button_close;
      TextView avtCpIaButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaButtonClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_button_link;
      TextView avtCpIaButtonLink = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaButtonLink == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_iv_logo;
      ImageView avtCpIaIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaIvLogo == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_tv_message;
      TextView avtCpIaTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaTvMessage == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_tv_period;
      TextView avtCpIaTvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaTvPeriod == null) {
        break missingId;
      }

      return new AvtcbLyInspectionActivityBinding((LinearLayout) rootView, avtCpIaButtonClose, avtCpIaButtonLink, avtCpIaIvLogo, avtCpIaTvMessage, avtCpIaTvPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
