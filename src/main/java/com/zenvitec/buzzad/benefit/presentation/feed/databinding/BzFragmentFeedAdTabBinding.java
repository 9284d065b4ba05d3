/*
 * Holds the views of the bz_fragment_feed_ad_tab layout, each looked up once by id. inflate builds
 * the layout and passes its root to bind. bind checks each required child in order and either
 * returns a binding or throws, naming the first id it could not find.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class BzFragmentFeedAdTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RecyclerView feedListView;

  @NonNull
  public final ProgressBar feedLoadingView;

  private BzFragmentFeedAdTabBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tabContainer, @NonNull RecyclerView feedListView, @NonNull ProgressBar feedLoadingView) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.feedListView = feedListView;
    this.feedLoadingView = feedLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzFragmentFeedAdTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzFragmentFeedAdTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does that. So the view bound is always the
    // layout's own root, while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.bz_fragment_feed_ad_tab, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzFragmentFeedAdTabBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out leaves id on the missing view for the
    // message below.
    missingId: {
      id = R.id.feedListView;
      RecyclerView feedListView = ViewBindings.findChildViewById(rootView, id);
      if (feedListView == null) {
        break missingId;
      }
      id = R.id.feedLoadingView;
      ProgressBar feedLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (feedLoadingView == null) {
        break missingId;
      }
      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new BzFragmentFeedAdTabBinding((FrameLayout) rootView, (FrameLayout) rootView, feedListView, feedLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
