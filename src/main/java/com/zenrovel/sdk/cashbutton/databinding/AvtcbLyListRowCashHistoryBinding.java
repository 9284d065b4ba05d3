/*
 * Binds one cash history list row. inflate builds R.layout.avtcb_ly_list_row_cash_history,
 * optionally with a list parent, and bind resolves seven child views in one pass, throwing on the
 * first that is missing. The binding holds both the eol FrameLayout and the eolMore TextView, so
 * its holder reaches the footer container and its text without further lookups.
 */
package com.zenrovel.sdk.cashbutton.databinding;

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

import com.zenrovel.sdk.cashbutton.R;

/**
 * Holds a row of the cash history: badge, texts, amount, date and the more-rows footer.
 */
public final class AvtcbLyListRowCashHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cashHistoryAmount;

  @NonNull
  public final TextView cashHistoryBadge;

  @NonNull
  public final TextView cashHistoryCreateDatetime;

  @NonNull
  public final TextView cashHistoryDescription;

  /**
   * The only FrameLayout child. bind expects the cash_history_eol id on a FrameLayout, and any
   * other view class there fails the assignment with ClassCastException.
   */
  @NonNull
  public final FrameLayout cashHistoryEol;

  @NonNull
  public final TextView cashHistoryEolMore;

  @NonNull
  public final TextView cashHistorySubject;

  /**
   * Arguments follow the field order here, and bind looks views up in the same order; both are
   * alphabetical by id, so they match.
   */
  private AvtcbLyListRowCashHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView cashHistoryAmount, @NonNull TextView cashHistoryBadge, @NonNull TextView cashHistoryCreateDatetime, @NonNull TextView cashHistoryDescription, @NonNull FrameLayout cashHistoryEol, @NonNull TextView cashHistoryEolMore, @NonNull TextView cashHistorySubject) {
    this.rootView = rootView;
    this.cashHistoryAmount = cashHistoryAmount;
    this.cashHistoryBadge = cashHistoryBadge;
    this.cashHistoryCreateDatetime = cashHistoryCreateDatetime;
    this.cashHistoryDescription = cashHistoryDescription;
    this.cashHistoryEol = cashHistoryEol;
    this.cashHistoryEolMore = cashHistoryEolMore;
    this.cashHistorySubject = cashHistorySubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowCashHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the list container as parent with attachToParent false gives the row layout params for
   * that container, while leaving the actual adding to the container's own code.
   */
  @NonNull
  public static AvtcbLyListRowCashHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_cash_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowCashHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in sequence, so a row missing only cash_history_subject still runs the
    // first six searches before failing on the last.
    missingId: {
      id = R.id.cash_history_amount;
      // Each findChildViewById call walks rootView's children and their subtrees, so one bind does
      // seven tree searches.
      TextView cashHistoryAmount = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryAmount == null) {
        break missingId;
      }

      id = R.id.cash_history_badge;
      TextView cashHistoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryBadge == null) {
        break missingId;
      }

      id = R.id.cash_history_create_datetime;
      TextView cashHistoryCreateDatetime = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryCreateDatetime == null) {
        break missingId;
      }

      id = R.id.cash_history_description;
      TextView cashHistoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryDescription == null) {
        break missingId;
      }

      id = R.id.cash_history_eol;
      FrameLayout cashHistoryEol = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryEol == null) {
        break missingId;
      }

      id = R.id.cash_history_eol_more;
      TextView cashHistoryEolMore = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryEolMore == null) {
        break missingId;
      }

      id = R.id.cash_history_subject;
      TextView cashHistorySubject = ViewBindings.findChildViewById(rootView, id);
      if (cashHistorySubject == null) {
        break missingId;
      }

      return new AvtcbLyListRowCashHistoryBinding((LinearLayout) rootView, cashHistoryAmount, cashHistoryBadge, cashHistoryCreateDatetime, cashHistoryDescription, cashHistoryEol, cashHistoryEolMore, cashHistorySubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example the package prefix, type id and
    // cash_history_badge when the badge is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
