/*
 * Wraps an inflated avt_cm_dashboard_item_row layout. bind looks up the icon, amount and title
 * views under the root and keeps them in final fields, and both inflate overloads end in bind. A
 * layout missing any of the three ids fails at once with an exception naming that id, so no
 * half-filled binding is ever returned.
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
 * Holds a dashboard row: its icon, the point badge and the title.
 */
public final class AvtCmDashboardItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avtCmDashBoardIvIcon;

  @NonNull
  public final TextView avtCmMmItemIvAmount;

  @NonNull
  public final TextView avtCmMmItemTvTitle;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private AvtCmDashboardItemRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView avtCmDashBoardIvIcon, @NonNull TextView avtCmMmItemIvAmount, @NonNull TextView avtCmMmItemTvTitle) {
    this.rootView = rootView;
    this.avtCmDashBoardIvIcon = avtCmDashBoardIvIcon;
    this.avtCmMmItemIvAmount = avtCmMmItemIvAmount;
    this.avtCmMmItemTvTitle = avtCmMmItemTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmDashboardItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmDashboardItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.avt_cm_dashboard_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmDashboardItemRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view break out while id still holds that view's id.
    missingId: {
      id = R.id.avt_cm_dash_board_iv_icon;
      ImageView avtCmDashBoardIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCmDashBoardIvIcon == null) {
        break missingId;
      }

      id = R.id.avt_cm_mm_item_iv_amount;
      TextView avtCmMmItemIvAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMmItemIvAmount == null) {
        break missingId;
      }

      id = R.id.avt_cm_mm_item_tv_title;
      TextView avtCmMmItemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMmItemTvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new AvtCmDashboardItemRowBinding((LinearLayout) rootView, avtCmDashBoardIvIcon, avtCmMmItemIvAmount, avtCmMmItemTvTitle);
    }
    // Example: with the title missing, id is still avt_cm_mm_item_tv_title, and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
