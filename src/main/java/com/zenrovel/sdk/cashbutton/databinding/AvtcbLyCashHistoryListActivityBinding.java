/*
 * Wraps an inflated avtcb_ly_cash_history_list_activity layout. bind looks up seven views under
 * the root, each as the type its field declares, and builds the binding only after all of them are
 * found. Both inflate overloads end in bind, so no caller gets a binding with a missing view. The
 * first absent id stops the remaining lookups and is reported by resource name in a
 * NullPointerException.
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
import com.google.android.material.tabs.TabLayout;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.banner.LinearBannerView;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Holds the avtcb_ly_cash_history_list_activity root: close button, title, today's reward, day tabs, history list and banner.
 */
public final class AvtcbLyCashHistoryListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView: a view of another type at this id fails with a cast error inside bind.
   */
  @NonNull
  public final TextView avtCpChlaIvClose;

  @NonNull
  public final TabLayout avtCpChlaTabLayout;

  @NonNull
  public final TextView avtCpChlaTvTitle;

  @NonNull
  public final TextView avtCpChlaTvTodayAmount;

  @NonNull
  public final TextView avtCpChlaTvTodayText;

  /**
   * A list widget from the SDK's own widget package; the layout must declare this type at this id.
   */
  @NonNull
  public final ComplexListView avtCpChlaWrapCashHistoryList;

  @NonNull
  public final LinearBannerView avtCpFmfLinearBannerView;

  /**
   * Private; bind supplies every argument after checking each one.
   */
  private AvtcbLyCashHistoryListActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView avtCpChlaIvClose, @NonNull TabLayout avtCpChlaTabLayout, @NonNull TextView avtCpChlaTvTitle, @NonNull TextView avtCpChlaTvTodayAmount, @NonNull TextView avtCpChlaTvTodayText, @NonNull ComplexListView avtCpChlaWrapCashHistoryList, @NonNull LinearBannerView avtCpFmfLinearBannerView) {
    this.rootView = rootView;
    this.avtCpChlaIvClose = avtCpChlaIvClose;
    this.avtCpChlaTabLayout = avtCpChlaTabLayout;
    this.avtCpChlaTvTitle = avtCpChlaTvTitle;
    this.avtCpChlaTvTodayAmount = avtCpChlaTvTodayAmount;
    this.avtCpChlaTvTodayText = avtCpChlaTvTodayText;
    this.avtCpChlaWrapCashHistoryList = avtCpChlaWrapCashHistoryList;
    this.avtCpFmfLinearBannerView = avtCpFmfLinearBannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyCashHistoryListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent and returns it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyCashHistoryListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root's layout params be built for that parent; the
    // addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_cash_history_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyCashHistoryListActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the id it was looking for.
    missingId: {
      id = R.id.avt_cp_chla_iv_close;
      TextView avtCpChlaIvClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaIvClose == null) {
        break missingId;
      }

      // The tab strip is looked up like the text views; if it is missing, bind stops before the
      // list and banner lookups.
      id = R.id.avt_cp_chla_tab_layout;
      TabLayout avtCpChlaTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaTabLayout == null) {
        break missingId;
      }

      id = R.id.avt_cp_chla_tv_title;
      TextView avtCpChlaTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaTvTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_chla_tv_today_amount;
      TextView avtCpChlaTvTodayAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaTvTodayAmount == null) {
        break missingId;
      }

      id = R.id.avt_cp_chla_tv_today_text;
      TextView avtCpChlaTvTodayText = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaTvTodayText == null) {
        break missingId;
      }

      id = R.id.avt_cp_chla_wrap_cash_history_list;
      ComplexListView avtCpChlaWrapCashHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaWrapCashHistoryList == null) {
        break missingId;
      }

      id = R.id.avt_cp_fmf_linear_banner_view;
      LinearBannerView avtCpFmfLinearBannerView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfLinearBannerView == null) {
        break missingId;
      }

      // All seven were found; the root cast needs the layout's root to be a LinearLayout.
      return new AvtcbLyCashHistoryListActivityBinding((LinearLayout) rootView, avtCpChlaIvClose, avtCpChlaTabLayout, avtCpChlaTvTitle, avtCpChlaTvTodayAmount, avtCpChlaTvTodayText, avtCpChlaWrapCashHistoryList, avtCpFmfLinearBannerView);
    }
    // Example: a layout without the banner passes six lookups, leaves id at
    // avt_cp_fmf_linear_banner_view, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
