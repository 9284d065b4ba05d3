/*
 * Binds the terms web page screen. inflate creates R.layout.avtcb_ly_terms_view_activity, and bind
 * resolves the HeaderBarView, the ProgressBar and the ScrollWebView, in that order, under a
 * LinearLayout root. The binding keeps only references, and any loading or progress updates go
 * through these fields.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBarView;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Holds the avtcb_ly_terms_view_activity root, its header, the scroll progress bar and the web view.
 */
public final class AvtcbLyTermsViewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBarView avtCpTvaHeader;

  @NonNull
  public final ProgressBar avtCpTvaProgressLoader;

  /**
   * ScrollWebView is a custom class; the view under avt_cp_tva_wv_view must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ScrollWebView avtCpTvaWvView;

  private AvtcbLyTermsViewActivityBinding(@NonNull LinearLayout rootView, @NonNull HeaderBarView avtCpTvaHeader, @NonNull ProgressBar avtCpTvaProgressLoader, @NonNull ScrollWebView avtCpTvaWvView) {
    this.rootView = rootView;
    this.avtCpTvaHeader = avtCpTvaHeader;
    this.avtCpTvaProgressLoader = avtCpTvaProgressLoader;
    this.avtCpTvaWvView = avtCpTvaWvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyTermsViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyTermsViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent when one is given, even though the inflater itself
    // never attaches.
    View root = inflater.inflate(R.layout.avtcb_ly_terms_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyTermsViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups share one failure path. For example, a tree with the header but no
    // progress bar breaks on the second lookup with id set to avt_cp_tva_progress_loader, and the
    // web view is never searched.
    missingId: {
      id = R.id.avt_cp_tva_header;
      HeaderBarView avtCpTvaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_tva_progress_loader;
      ProgressBar avtCpTvaProgressLoader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvaProgressLoader == null) {
        break missingId;
      }

      id = R.id.avt_cp_tva_wv_view;
      ScrollWebView avtCpTvaWvView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvaWvView == null) {
        break missingId;
      }

      return new AvtcbLyTermsViewActivityBinding((LinearLayout) rootView, avtCpTvaHeader, avtCpTvaProgressLoader, avtCpTvaWvView);
    }
    // The int id is resolved to a readable name only on failure, so the success path does no
    // resource lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
