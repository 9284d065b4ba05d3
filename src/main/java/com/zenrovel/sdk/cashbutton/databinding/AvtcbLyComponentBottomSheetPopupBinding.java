/*
 * Wraps the bottom sheet popup layout. inflate builds
 * R.layout.avtcb_ly_component_bottom_sheet_popup and passes the root to bind. bind resolves five
 * views by id in a fixed order and builds the binding only if all are found. The fields are final
 * and set once in the private constructor, so a binding always reflects the tree it was bound to;
 * a new tree needs a new bind call.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Holds the avtcb_ly_component_bottom_sheet_popup root and the battery popup in it: message, close, notice and settings buttons.
 */
public final class AvtcbLyComponentBottomSheetPopupBinding implements ViewBinding {
  /**
   * Private and reached only via getRoot, which narrows it to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView avtCpCbspButtonRequestNotice;

  @NonNull
  public final TextView avtCpCbspButtonRequestSettings;

  @NonNull
  public final ImageView avtCpCbspIvClose;

  @NonNull
  public final LinearLayout avtCpCbspLyAttendanceContents;

  @NonNull
  public final TextView avtCpCbspTvMessage;

  private AvtcbLyComponentBottomSheetPopupBinding(@NonNull FrameLayout rootView, @NonNull TextView avtCpCbspButtonRequestNotice, @NonNull TextView avtCpCbspButtonRequestSettings, @NonNull ImageView avtCpCbspIvClose, @NonNull LinearLayout avtCpCbspLyAttendanceContents, @NonNull TextView avtCpCbspTvMessage) {
    this.rootView = rootView;
    this.avtCpCbspButtonRequestNotice = avtCpCbspButtonRequestNotice;
    this.avtCpCbspButtonRequestSettings = avtCpCbspButtonRequestSettings;
    this.avtCpCbspIvClose = avtCpCbspIvClose;
    this.avtCpCbspLyAttendanceContents = avtCpCbspLyAttendanceContents;
    this.avtCpCbspTvMessage = avtCpCbspTvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentBottomSheetPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container, and the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentBottomSheetPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent's
    // type without attaching; addView then does the attaching. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_component_bottom_sheet_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentBottomSheetPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break here carries the id of the first view not
    // found. With two views missing, only the earlier one in this order is reported.
    missingId: {
      id = R.id.avt_cp_cbsp_button_request_notice;
      // findChildViewById searches below rootView, not rootView itself, so these ids must sit
      // under the root.
      TextView avtCpCbspButtonRequestNotice = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbspButtonRequestNotice == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbsp_button_request_settings;
      TextView avtCpCbspButtonRequestSettings = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbspButtonRequestSettings == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbsp_iv_close;
      ImageView avtCpCbspIvClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbspIvClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbsp_ly_attendance_contents;
      LinearLayout avtCpCbspLyAttendanceContents = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbspLyAttendanceContents == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbsp_tv_message;
      TextView avtCpCbspTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbspTvMessage == null) {
        break missingId;
      }

      return new AvtcbLyComponentBottomSheetPopupBinding((FrameLayout) rootView, avtCpCbspButtonRequestNotice, avtCpCbspButtonRequestSettings, avtCpCbspIvClose, avtCpCbspLyAttendanceContents, avtCpCbspTvMessage);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
