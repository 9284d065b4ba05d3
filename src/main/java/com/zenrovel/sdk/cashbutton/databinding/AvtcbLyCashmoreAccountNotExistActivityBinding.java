/*
 * Wraps the avtcb_ly_cashmore_account_not_exist_activity layout around its one required view. bind
 * checks that the close text view exists under the LinearLayout root and throws with its resource
 * name if not. Both inflate overloads end in bind.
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
 * Holds the avtcb_ly_cashmore_account_not_exist_activity root and its close button.
 */
public final class AvtcbLyCashmoreAccountNotExistActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avtCpCmaneButtonClose;

  /**
   * Only bind constructs it, with the close view already found.
   */
  private AvtcbLyCashmoreAccountNotExistActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView avtCpCmaneButtonClose) {
    this.rootView = rootView;
    this.avtCpCmaneButtonClose = avtCpCmaneButtonClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyCashmoreAccountNotExistActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyCashmoreAccountNotExistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.avtcb_ly_cashmore_account_not_exist_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyCashmoreAccountNotExistActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avt_cp_cmane_button_close;
      TextView avtCpCmaneButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCmaneButtonClose == null) {
        break missingId;
      }

      // Reached only when the close view exists; the cast needs a LinearLayout root.
      return new AvtcbLyCashmoreAccountNotExistActivityBinding((LinearLayout) rootView, avtCpCmaneButtonClose);
    }
    // With a single lookup, id here is always avt_cp_cmane_button_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
