/*
 * Binds the four views of the daily reward CTA button layout. inflate creates
 * bz_view_feed_daily_reward_cta_button and hands the root to bind. bind finds background, icon,
 * nudge and title in that order and fails on the first absent one.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class BzViewFeedDailyRewardCtaButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * background and nudge are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View nudge;

  @NonNull
  public final TextView title;

  private BzViewFeedDailyRewardCtaButtonBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull ImageView icon, @NonNull View nudge, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.icon = icon;
    this.nudge = nudge;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzViewFeedDailyRewardCtaButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzViewFeedDailyRewardCtaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach and addView follows, so the returned root is the layout's
    // top view. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bz_view_feed_daily_reward_cta_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzViewFeedDailyRewardCtaButtonBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps to the throw with id still holding that view's resource id. For
    // example, if icon is missing, the message names icon, not title.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.nudge;
      View nudge = ViewBindings.findChildViewById(rootView, id);
      if (nudge == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The cast requires the layout's top view to be a FrameLayout.
      return new BzViewFeedDailyRewardCtaButtonBinding((FrameLayout) rootView, background, icon, nudge, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
