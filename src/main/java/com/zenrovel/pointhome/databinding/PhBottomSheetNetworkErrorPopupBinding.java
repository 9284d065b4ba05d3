/*
 * Gives typed access to the network-error bottom sheet layout: the root FrameLayout, an inner
 * LinearLayout, a close button and two text views. inflate builds the tree from the layout
 * resource and always hands it to bind. bind casts the root and then looks up the four children in
 * a fixed order. Any absent child makes bind throw a NullPointerException naming it, so a binding
 * is returned only when all four are present.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhBottomSheetNetworkErrorPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the root FrameLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout avtCpCbspLyAttendanceContents;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatButton netErrorClose;

  @NonNull
  public final TextView phErrorTitle;

  @NonNull
  public final TextView phErrorTitleDescription;

  private PhBottomSheetNetworkErrorPopupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avtCpCbspLyAttendanceContents, @NonNull LinearLayout container,
      @NonNull AppCompatButton netErrorClose, @NonNull TextView phErrorTitle,
      @NonNull TextView phErrorTitleDescription) {
    this.rootView = rootView;
    this.avtCpCbspLyAttendanceContents = avtCpCbspLyAttendanceContents;
    this.container = container;
    this.netErrorClose = netErrorClose;
    this.phErrorTitle = phErrorTitle;
    this.phErrorTitleDescription = phErrorTitleDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhBottomSheetNetworkErrorPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhBottomSheetNetworkErrorPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lends layout parameters to the root; attaching is left to the branch
    // below so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.ph_bottom_sheet_network_error_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhBottomSheetNetworkErrorPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // before any ID is checked. Because this step sets no id, the root can never be the ID
      // reported.
      FrameLayout avtCpCbspLyAttendanceContents = (FrameLayout) rootView;

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.net_error_close;
      // The view under this ID must be an AppCompatButton, or the inferred cast throws
      // ClassCastException.
      AppCompatButton netErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (netErrorClose == null) {
        break missingId;
      }

      id = R.id.ph_error_title;
      TextView phErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (phErrorTitle == null) {
        break missingId;
      }

      id = R.id.ph_error_title_description;
      TextView phErrorTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (phErrorTitleDescription == null) {
        break missingId;
      }

      return new PhBottomSheetNetworkErrorPopupBinding((FrameLayout) rootView,
          avtCpCbspLyAttendanceContents, container, netErrorClose, phErrorTitle,
          phErrorTitleDescription);
    }
    // Example: with the container and close button found but the title missing, id equals
    // R.id.ph_error_title here and the description is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
