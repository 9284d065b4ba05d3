/*
 * Binds the terms list screen. inflate creates R.layout.avtcb_ly_terms_list_activity, and bind
 * finds its HeaderBarView and ComplexListView, failing with the first missing id. The binding only
 * stores views; filling the list is left to the code that holds avtCpTlaWrapList.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBarView;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Holds the avtcb_ly_terms_list_activity root, its header and the terms list.
 */
public final class AvtcbLyTermsListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBarView avtCpTlaHeader;

  /**
   * Typed as the ComplexListView widget; bind assigns the found view to this type, so a different
   * class under avt_cp_tla_wrap_list fails with ClassCastException.
   */
  @NonNull
  public final ComplexListView avtCpTlaWrapList;

  private AvtcbLyTermsListActivityBinding(@NonNull LinearLayout rootView, @NonNull HeaderBarView avtCpTlaHeader, @NonNull ComplexListView avtCpTlaWrapList) {
    this.rootView = rootView;
    this.avtCpTlaHeader = avtCpTlaHeader;
    this.avtCpTlaWrapList = avtCpTlaWrapList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the bound root as LinearLayout, the view to attach yourself when attachToParent was
    // false.
    return rootView;
  }

  @NonNull
  public static AvtcbLyTermsListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyTermsListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) reaches here with parent null, which is allowed because addView is called
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_terms_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyTermsListActivityBinding bind(@NonNull View rootView) {
    int id;
    // The header is checked first, so when both views are absent the exception names
    // avt_cp_tla_header.
    missingId: {
      id = R.id.avt_cp_tla_header;
      HeaderBarView avtCpTlaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTlaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_tla_wrap_list;
      ComplexListView avtCpTlaWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTlaWrapList == null) {
        break missingId;
      }

      return new AvtcbLyTermsListActivityBinding((LinearLayout) rootView, avtCpTlaHeader, avtCpTlaWrapList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
