/*
 * Binds the dashboard layout. inflate creates R.layout.avtcb_ly_dashboard_main_activity, and bind
 * resolves the BottomTabMenuView, the HeaderBarView and the title TextView by id under a
 * LinearLayout root. Lookups run in the order tab bar, header, title, and the first one that fails
 * decides the id named in the thrown exception.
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
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBarView;
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView;

/**
 * Holds the avtcb_ly_dashboard_main_activity root, its header, the tab title and the bottom tab bar.
 */
public final class AvtcbLyDashboardMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the BottomTabMenuView widget. findChildViewById's generic result is assigned to this
   * type, so a view of another class under this id fails with ClassCastException in bind.
   */
  @NonNull
  public final BottomTabMenuView avtCpDmaBottomTabMenuView;

  @NonNull
  public final HeaderBarView avtCpDmaHeader;

  @NonNull
  public final TextView avtCpDmaTvTitle;

  private AvtcbLyDashboardMainActivityBinding(@NonNull LinearLayout rootView, @NonNull BottomTabMenuView avtCpDmaBottomTabMenuView, @NonNull HeaderBarView avtCpDmaHeader, @NonNull TextView avtCpDmaTvTitle) {
    this.rootView = rootView;
    this.avtCpDmaBottomTabMenuView = avtCpDmaBottomTabMenuView;
    this.avtCpDmaHeader = avtCpDmaHeader;
    this.avtCpDmaTvTitle = avtCpDmaTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance that bind received.
    return rootView;
  }

  @NonNull
  public static AvtcbLyDashboardMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyDashboardMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_dashboard_main_activity, parent, false);
    if (attachToParent) {
      // parent is dereferenced only when attachToParent is true, so a null parent is accepted for
      // a detached inflate.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyDashboardMainActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the id of the failed
    // lookup.
    int id;
    missingId: {
      id = R.id.avt_cp_dma_bottom_tab_menu_view;
      BottomTabMenuView avtCpDmaBottomTabMenuView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpDmaBottomTabMenuView == null) {
        break missingId;
      }

      id = R.id.avt_cp_dma_header;
      HeaderBarView avtCpDmaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpDmaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_dma_tv_title;
      TextView avtCpDmaTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpDmaTvTitle == null) {
        break missingId;
      }

      return new AvtcbLyDashboardMainActivityBinding((LinearLayout) rootView, avtCpDmaBottomTabMenuView, avtCpDmaHeader, avtCpDmaTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
