/*
 * bind finds six views under a FrameLayout root, each as its field's type, and fails on the first
 * missing one with its resource name; both inflate overloads end in bind. The binding only hands
 * the views out. Setup is left to whoever holds it: the container's callback and loadDashboard,
 * the bubble's show, and the reward view's animation callback and request.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.banner.LinearBannerView;
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView;
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.DashboardBubbleTipsView;
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.DashboardContainerView;
import com.zenrovel.sdk.cashbutton.core.widget.reward.RandomRewardView;

/**
 * Holds the avtcb_ly_cashbutton_dashboard_content_view root: the dashboard contents (items, guide bubble, banner, bottom tabs) and the random reward over them.
 */
public final class AvtcbLyCashbuttonDashboardContentViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shows nothing until its show reads the guide message from preferences; dismiss hides it again.
   */
  @NonNull
  public final DashboardBubbleTipsView avtCpBaseDashboardBottomBubbletips;

  @NonNull
  public final BottomTabMenuView avtCpBaseBottomTabMenuView;

  @NonNull
  public final LinearBannerView avtCpBaseLinearBanner;

  /**
   * loadDashboard replaces whatever children this has with the item rows, so its rows don't come
   * from inflation.
   */
  @NonNull
  public final DashboardContainerView avtCpBaseLyDashboardContainer;

  @NonNull
  public final LinearLayout avtCpLyDashboardContentsView;

  /**
   * Brings in a box only after request hears from the server that one is available.
   */
  @NonNull
  public final RandomRewardView avtCpRandomRewardView;

  /**
   * Private; called only from bind, once every view has been found.
   */
  private AvtcbLyCashbuttonDashboardContentViewBinding(@NonNull FrameLayout rootView, @NonNull DashboardBubbleTipsView avtCpBaseDashboardBottomBubbletips, @NonNull BottomTabMenuView avtCpBaseBottomTabMenuView, @NonNull LinearBannerView avtCpBaseLinearBanner, @NonNull DashboardContainerView avtCpBaseLyDashboardContainer, @NonNull LinearLayout avtCpLyDashboardContentsView, @NonNull RandomRewardView avtCpRandomRewardView) {
    this.rootView = rootView;
    this.avtCpBaseDashboardBottomBubbletips = avtCpBaseDashboardBottomBubbletips;
    this.avtCpBaseBottomTabMenuView = avtCpBaseBottomTabMenuView;
    this.avtCpBaseLinearBanner = avtCpBaseLinearBanner;
    this.avtCpBaseLyDashboardContainer = avtCpBaseLyDashboardContainer;
    this.avtCpLyDashboardContentsView = avtCpLyDashboardContentsView;
    this.avtCpRandomRewardView = avtCpRandomRewardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind was given.
    return rootView;
  }

  @NonNull
  public static AvtcbLyCashbuttonDashboardContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyCashbuttonDashboardContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root's layout params be built for that parent; the
    // addView below attaches, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_cashbutton_dashboard_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyCashbuttonDashboardContentViewBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out here, leaving id at the missing view's id.
    missingId: {
      id = R.id.avt_cp_base_dashboard_bottom_bubbletips;
      DashboardBubbleTipsView avtCpBaseDashboardBottomBubbletips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseDashboardBottomBubbletips == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_bottom_tab_menu_view;
      BottomTabMenuView avtCpBaseBottomTabMenuView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseBottomTabMenuView == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_linear_banner;
      LinearBannerView avtCpBaseLinearBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseLinearBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_ly_dashboard_container;
      DashboardContainerView avtCpBaseLyDashboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseLyDashboardContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_ly_dashboard_contents_view;
      LinearLayout avtCpLyDashboardContentsView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLyDashboardContentsView == null) {
        break missingId;
      }

      id = R.id.avt_cp_random_reward_view;
      RandomRewardView avtCpRandomRewardView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRandomRewardView == null) {
        break missingId;
      }

      // All six were found; the cast needs the layout's root to be a FrameLayout.
      return new AvtcbLyCashbuttonDashboardContentViewBinding((FrameLayout) rootView, avtCpBaseDashboardBottomBubbletips, avtCpBaseBottomTabMenuView, avtCpBaseLinearBanner, avtCpBaseLyDashboardContainer, avtCpLyDashboardContentsView, avtCpRandomRewardView);
    }
    // Example: a layout without the reward view passes five lookups and throws with the resource
    // name for avt_cp_random_reward_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
