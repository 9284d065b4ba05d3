/*
 * Binds an inflated terms layout to typed fields. inflate builds
 * R.layout.avtcb_ly_common_terms_view_activity and hands its root to bind. bind looks up the close
 * TextView, the ProgressBar and the ScrollWebView by id, and fails at once if any is absent.
 * Callers read the public final fields directly and use getRoot for the tree to attach.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Holds the avtcb_ly_common_terms_view_activity root, its close button, the scroll progress bar and the web view.
 */
public final class AvtcbLyCommonTermsViewActivityBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avtCpCtvaIvClose;

  @NonNull
  public final ProgressBar avtCpCtvaProgressLoader;

  @NonNull
  public final ScrollWebView avtCpCtvaWvTermsView;

  private AvtcbLyCommonTermsViewActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView avtCpCtvaIvClose, @NonNull ProgressBar avtCpCtvaProgressLoader, @NonNull ScrollWebView avtCpCtvaWvTermsView) {
    this.rootView = rootView;
    this.avtCpCtvaIvClose = avtCpCtvaIvClose;
    this.avtCpCtvaProgressLoader = avtCpCtvaProgressLoader;
    this.avtCpCtvaWvTermsView = avtCpCtvaWvTermsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyCommonTermsViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyCommonTermsViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies the root's layout params. Attaching happens
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_common_terms_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyCommonTermsViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup in progress, so breaking out of this block leaves the first
    // missing view's id for the error message.
    missingId: {
      id = R.id.avt_cp_ctva_iv_close;
      TextView avtCpCtvaIvClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtvaIvClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctva_progress_loader;
      ProgressBar avtCpCtvaProgressLoader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtvaProgressLoader == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctva_wv_terms_view;
      ScrollWebView avtCpCtvaWvTermsView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtvaWvTermsView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AvtcbLyCommonTermsViewActivityBinding((LinearLayout) rootView, avtCpCtvaIvClose, avtCpCtvaProgressLoader, avtCpCtvaWvTermsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
