/*
 * Binds the daily reward detail page: a banner, close and description views, a notice panel with
 * its own back button and list, a stamp list, and a tooltip button with its message. inflate loads
 * bzv_fragment_feed_daily_reward_detail_page and passes the root to bind. bind finds all ten views
 * by id in order and throws on the first one missing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzbanner.BuzzBannerView;
import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class BzvFragmentFeedDailyRewardDetailPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BuzzBannerView buzzBannerView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView description;

  /**
   * noticeBackButton and noticeButton are both TextViews. The binding ties no behavior to either,
   * so click handling comes from whoever holds the binding.
   */
  @NonNull
  public final TextView noticeBackButton;

  @NonNull
  public final TextView noticeButton;

  /**
   * noticeLayout, noticeList and stampListLayout are LinearLayouts, so any rows shown in them are
   * added as child views; no adapter is involved.
   */
  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final LinearLayout noticeList;

  @NonNull
  public final LinearLayout stampListLayout;

  @NonNull
  public final TextView tooltipButton;

  @NonNull
  public final TextView tooltipMessage;

  /**
   * Only bind calls this constructor, after all ten lookups succeed.
   */
  private BzvFragmentFeedDailyRewardDetailPageBinding(@NonNull FrameLayout rootView, @NonNull BuzzBannerView buzzBannerView, @NonNull TextView closeButton, @NonNull TextView description, @NonNull TextView noticeBackButton, @NonNull TextView noticeButton, @NonNull LinearLayout noticeLayout, @NonNull LinearLayout noticeList, @NonNull LinearLayout stampListLayout, @NonNull TextView tooltipButton, @NonNull TextView tooltipMessage) {
    this.rootView = rootView;
    this.buzzBannerView = buzzBannerView;
    this.closeButton = closeButton;
    this.description = description;
    this.noticeBackButton = noticeBackButton;
    this.noticeButton = noticeButton;
    this.noticeLayout = noticeLayout;
    this.noticeList = noticeList;
    this.stampListLayout = stampListLayout;
    this.tooltipButton = tooltipButton;
    this.tooltipMessage = tooltipMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzvFragmentFeedDailyRewardDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot build layout params from the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzvFragmentFeedDailyRewardDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so bind always receives the
    // layout's own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bzv_fragment_feed_daily_reward_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzvFragmentFeedDailyRewardDetailPageBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order follows id names alphabetically. If noticeList and tooltipMessage are both
    // missing, noticeList is reported because it is checked first.
    missingId: {
      id = R.id.buzzBannerView;
      BuzzBannerView buzzBannerView = ViewBindings.findChildViewById(rootView, id);
      if (buzzBannerView == null) {
        break missingId;
      }
      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.noticeBackButton;
      TextView noticeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (noticeBackButton == null) {
        break missingId;
      }
      id = R.id.noticeButton;
      TextView noticeButton = ViewBindings.findChildViewById(rootView, id);
      if (noticeButton == null) {
        break missingId;
      }
      id = R.id.noticeLayout;
      LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }
      id = R.id.noticeList;
      LinearLayout noticeList = ViewBindings.findChildViewById(rootView, id);
      if (noticeList == null) {
        break missingId;
      }
      id = R.id.stampListLayout;
      LinearLayout stampListLayout = ViewBindings.findChildViewById(rootView, id);
      if (stampListLayout == null) {
        break missingId;
      }
      id = R.id.tooltipButton;
      TextView tooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (tooltipButton == null) {
        break missingId;
      }
      id = R.id.tooltipMessage;
      TextView tooltipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMessage == null) {
        break missingId;
      }
      // The root must be a FrameLayout; another type makes this cast throw.
      return new BzvFragmentFeedDailyRewardDetailPageBinding((FrameLayout) rootView, buzzBannerView, closeButton, description, noticeBackButton, noticeButton, noticeLayout, noticeList, stampListLayout, tooltipButton, tooltipMessage);
    }
    // getResourceName gives the package:type/entry form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
