/*
 * Binds the fifteen views of the daily reward interstitial screen: the ad texts, icon, media, CTA
 * and reward ticker, a banner, a close button, and price and discount texts. inflate loads
 * bzv_activity_feed_daily_reward_interstitial and passes the root to bind. bind finds every view
 * by id in order and throws on the first absent one. The constructor is private and bind checks
 * each view, so every field of a returned binding is non-null.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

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

import com.zenvitec.buzzad.benefit.presentation.media.CtaView;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.NativeAdTickerView;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzbanner.BuzzBannerView;
import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class BzvActivityFeedDailyRewardInterstitialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A view with this id but of a class other than CtaView makes the typed assignment in bind throw
   * ClassCastException; the same holds for MediaView.
   */
  @NonNull
  public final CtaView adCtaView;

  @NonNull
  public final TextView adDescriptionText;

  @NonNull
  public final ImageView adIconImage;

  @NonNull
  public final MediaView adMediaView;

  /**
   * Typed as NativeAdTickerView, so callers can call its bind with an ad to set the reward text
   * and visibility.
   */
  @NonNull
  public final NativeAdTickerView adTickerView;

  @NonNull
  public final TextView adTitleText;

  @NonNull
  public final View background;

  @NonNull
  public final BuzzBannerView buzzBannerView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView comparePriceButton;

  @NonNull
  public final LinearLayout cpsLayout;

  @NonNull
  public final TextView discountPercentageText;

  @NonNull
  public final TextView discountedPriceText;

  /**
   * Found by id among the root's descendants, like the other views, so it is never the root
   * itself.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView originalPriceText;

  /**
   * Private, so bindings come only from bind or inflate and never hold a null view.
   */
  private BzvActivityFeedDailyRewardInterstitialBinding(@NonNull FrameLayout rootView, @NonNull CtaView adCtaView, @NonNull TextView adDescriptionText, @NonNull ImageView adIconImage, @NonNull MediaView adMediaView, @NonNull NativeAdTickerView adTickerView, @NonNull TextView adTitleText, @NonNull View background, @NonNull BuzzBannerView buzzBannerView, @NonNull TextView closeButton, @NonNull TextView comparePriceButton, @NonNull LinearLayout cpsLayout, @NonNull TextView discountPercentageText, @NonNull TextView discountedPriceText, @NonNull NativeAdView nativeAdView, @NonNull TextView originalPriceText) {
    this.rootView = rootView;
    this.adCtaView = adCtaView;
    this.adDescriptionText = adDescriptionText;
    this.adIconImage = adIconImage;
    this.adMediaView = adMediaView;
    this.adTickerView = adTickerView;
    this.adTitleText = adTitleText;
    this.background = background;
    this.buzzBannerView = buzzBannerView;
    this.closeButton = closeButton;
    this.comparePriceButton = comparePriceButton;
    this.cpsLayout = cpsLayout;
    this.discountPercentageText = discountPercentageText;
    this.discountedPriceText = discountedPriceText;
    this.nativeAdView = nativeAdView;
    this.originalPriceText = originalPriceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzvActivityFeedDailyRewardInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzvActivityFeedDailyRewardInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the bound view equal to the inflated
    // root, while parent still decides the root's layout params. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.bzv_activity_feed_daily_reward_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzvActivityFeedDailyRewardInterstitialBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run in alphabetical order of id name, and each sets id first. If closeButton
    // and cpsLayout were both absent, the exception would name closeButton, the earlier one.
    missingId: {
      id = R.id.adCtaView;
      // findChildViewById looks through the root's children for the id, and its generic result is
      // checked against the declared type on assignment.
      CtaView adCtaView = ViewBindings.findChildViewById(rootView, id);
      if (adCtaView == null) {
        break missingId;
      }
      id = R.id.adDescriptionText;
      TextView adDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (adDescriptionText == null) {
        break missingId;
      }
      id = R.id.adIconImage;
      ImageView adIconImage = ViewBindings.findChildViewById(rootView, id);
      if (adIconImage == null) {
        break missingId;
      }
      id = R.id.adMediaView;
      MediaView adMediaView = ViewBindings.findChildViewById(rootView, id);
      if (adMediaView == null) {
        break missingId;
      }
      id = R.id.adTickerView;
      NativeAdTickerView adTickerView = ViewBindings.findChildViewById(rootView, id);
      if (adTickerView == null) {
        break missingId;
      }
      id = R.id.adTitleText;
      TextView adTitleText = ViewBindings.findChildViewById(rootView, id);
      if (adTitleText == null) {
        break missingId;
      }
      // background is a plain View, so only its id is required, not any particular class.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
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
      id = R.id.comparePriceButton;
      TextView comparePriceButton = ViewBindings.findChildViewById(rootView, id);
      if (comparePriceButton == null) {
        break missingId;
      }
      id = R.id.cpsLayout;
      LinearLayout cpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cpsLayout == null) {
        break missingId;
      }
      id = R.id.discountPercentageText;
      TextView discountPercentageText = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentageText == null) {
        break missingId;
      }
      id = R.id.discountedPriceText;
      TextView discountedPriceText = ViewBindings.findChildViewById(rootView, id);
      if (discountedPriceText == null) {
        break missingId;
      }
      id = R.id.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }
      id = R.id.originalPriceText;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }
      // The root must be a FrameLayout for this cast to succeed.
      return new BzvActivityFeedDailyRewardInterstitialBinding((FrameLayout) rootView, adCtaView, adDescriptionText, adIconImage, adMediaView, adTickerView, adTitleText, background, buzzBannerView, closeButton, comparePriceButton, cpsLayout, discountPercentageText, discountedPriceText, nativeAdView, originalPriceText);
    }
    // id still holds the first missing view's id here, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
