/*
 * Binds the error-and-retry layout: a description, an image, a retry control and a title. inflate
 * loads bz_view_feed_error_retry and calls bind. bind looks the four views up in alphabetical
 * order of their ids and throws on the first one missing, so a returned binding has every field
 * set.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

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
import com.zenvitec.buzzad.benefit.presentation.feed.R;

public final class BzViewFeedErrorRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedErrorDescriptionView;

  @NonNull
  public final ImageView feedErrorImageView;

  /**
   * The retry control is a TextView, so a click listener goes on this text view rather than on a
   * Button.
   */
  @NonNull
  public final TextView feedErrorRetryButton;

  @NonNull
  public final TextView feedErrorTitleView;

  private BzViewFeedErrorRetryBinding(@NonNull LinearLayout rootView, @NonNull TextView feedErrorDescriptionView, @NonNull ImageView feedErrorImageView, @NonNull TextView feedErrorRetryButton, @NonNull TextView feedErrorTitleView) {
    this.rootView = rootView;
    this.feedErrorDescriptionView = feedErrorDescriptionView;
    this.feedErrorImageView = feedErrorImageView;
    this.feedErrorRetryButton = feedErrorRetryButton;
    this.feedErrorTitleView = feedErrorTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzViewFeedErrorRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, for callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzViewFeedErrorRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the explicit addView below does it, so the bound
    // view is always the root itself.
    View root = inflater.inflate(R.layout.bz_view_feed_error_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzViewFeedErrorRetryBinding bind(@NonNull View rootView) {
    int id;
    // If both feedErrorImageView and feedErrorTitleView are absent, the message names
    // feedErrorImageView, because lookups stop at the first miss.
    missingId: {
      id = R.id.feedErrorDescriptionView;
      TextView feedErrorDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (feedErrorDescriptionView == null) {
        break missingId;
      }
      id = R.id.feedErrorImageView;
      ImageView feedErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (feedErrorImageView == null) {
        break missingId;
      }
      id = R.id.feedErrorRetryButton;
      TextView feedErrorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (feedErrorRetryButton == null) {
        break missingId;
      }
      id = R.id.feedErrorTitleView;
      TextView feedErrorTitleView = ViewBindings.findChildViewById(rootView, id);
      if (feedErrorTitleView == null) {
        break missingId;
      }
      return new BzViewFeedErrorRetryBinding((LinearLayout) rootView, feedErrorDescriptionView, feedErrorImageView, feedErrorRetryButton, feedErrorTitleView);
    }
    // Resolves the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
