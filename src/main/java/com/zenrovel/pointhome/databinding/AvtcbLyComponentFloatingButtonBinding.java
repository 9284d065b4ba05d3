/*
 * Gives typed access to the six required views of the floating-button component layout, whose root
 * is a RelativeLayout. inflate creates the tree from the layout resource and always routes through
 * bind, so both entry paths apply the same checks. bind searches for each child by ID in a fixed
 * order, stops at the first one absent and throws naming it. Otherwise it builds a holder whose
 * fields never change after construction.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;
import com.zenrovel.pointhome.button.CashButtonView;

public final class AvtcbLyComponentFloatingButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout avtCpBaseDropZoneView;

  /**
   * Declared as CashButtonView, so the layout must place that class or a subclass under this ID.
   */
  @NonNull
  public final CashButtonView avtCpBaseOverlayCashButtonView;

  @NonNull
  public final FrameLayout avtCpBaseWrapDragZone;

  @NonNull
  public final ImageView avtCpIvDropZoneDelete;

  @NonNull
  public final TextView avtCpTvDropZoneInfo;

  @NonNull
  public final TextView avtCpTvDropZoneInfoDescription;

  private AvtcbLyComponentFloatingButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avtCpBaseDropZoneView,
      @NonNull CashButtonView avtCpBaseOverlayCashButtonView,
      @NonNull FrameLayout avtCpBaseWrapDragZone, @NonNull ImageView avtCpIvDropZoneDelete,
      @NonNull TextView avtCpTvDropZoneInfo, @NonNull TextView avtCpTvDropZoneInfoDescription) {
    this.rootView = rootView;
    this.avtCpBaseDropZoneView = avtCpBaseDropZoneView;
    this.avtCpBaseOverlayCashButtonView = avtCpBaseOverlayCashButtonView;
    this.avtCpBaseWrapDragZone = avtCpBaseWrapDragZone;
    this.avtCpIvDropZoneDelete = avtCpIvDropZoneDelete;
    this.avtCpTvDropZoneInfo = avtCpTvDropZoneInfo;
    this.avtCpTvDropZoneInfoDescription = avtCpTvDropZoneInfoDescription;
  }

  /**
   * Narrows the ViewBinding return type so callers get the RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentFloatingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentFloatingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the code below; the parent, when given, only supplies
    // layout parameters during inflation.
    View root = inflater.inflate(R.layout.avtcb_ly_component_floating_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentFloatingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avt_cp_base_drop_zone_view;
      RelativeLayout avtCpBaseDropZoneView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseDropZoneView == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_overlay_cashButtonView;
      // findChildViewById infers its result type from this assignment, so a view of a different
      // class under this ID throws ClassCastException here rather than returning null.
      CashButtonView avtCpBaseOverlayCashButtonView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseOverlayCashButtonView == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_wrap_drag_zone;
      FrameLayout avtCpBaseWrapDragZone = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseWrapDragZone == null) {
        break missingId;
      }

      id = R.id.avt_cp_iv_drop_zone_delete;
      ImageView avtCpIvDropZoneDelete = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvDropZoneDelete == null) {
        break missingId;
      }

      id = R.id.avt_cp_tv_drop_zone_info;
      TextView avtCpTvDropZoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvDropZoneInfo == null) {
        break missingId;
      }

      id = R.id.avt_cp_tv_drop_zone_info_description;
      TextView avtCpTvDropZoneInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvDropZoneInfoDescription == null) {
        break missingId;
      }

      // The root is cast last, after all six lookups have passed.
      return new AvtcbLyComponentFloatingButtonBinding((RelativeLayout) rootView,
          avtCpBaseDropZoneView, avtCpBaseOverlayCashButtonView, avtCpBaseWrapDragZone,
          avtCpIvDropZoneDelete, avtCpTvDropZoneInfo, avtCpTvDropZoneInfoDescription);
    }
    // When both the drop zone view and its delete icon are missing, the lookup order means only
    // the drop zone's ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
