/*
 * Binds a terms list row by inflating R.layout.avtcb_ly_list_row_terms_content and resolving its
 * single title TextView under a LinearLayout root.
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

/**
 * Holds a row of the terms list and its title.
 */
public final class AvtcbLyListRowTermsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avtCpLrtclTvTitle;

  /**
   * Holds just the root and the title; bind is the only caller, and it calls only after the title
   * was found.
   */
  private AvtcbLyListRowTermsContentBinding(@NonNull LinearLayout rootView, @NonNull TextView avtCpLrtclTvTitle) {
    this.rootView = rootView;
    this.avtCpLrtclTvTitle = avtCpLrtclTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowTermsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowTermsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params; the row joins parent only through
    // the addView below.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_terms_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowTermsContentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block has one exit: a null title goes straight to the
    // exception for avt_cp_lrtcl_tv_title.
    missingId: {
      id = R.id.avt_cp_lrtcl_tv_title;
      TextView avtCpLrtclTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrtclTvTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so this binding fits only trees whose root is that type.
      return new AvtcbLyListRowTermsContentBinding((LinearLayout) rootView, avtCpLrtclTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
