/*
 * Binds the notice screen layout. inflate creates R.layout.avtcb_ly_notice_view_activity, and bind
 * locates the HeaderBarView and the body, date and subject TextViews under a LinearLayout root.
 * Lookups go header, body, date, subject; the first null stops binding with an exception naming
 * that id, so callers never get a partly filled binding.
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
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBarView;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Holds the avtcb_ly_notice_view_activity root: header, subject, date and body of a notice.
 */
public final class AvtcbLyNoticeViewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * HeaderBarView is a custom widget; the layout must declare avt_cp_nva_header as that class or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final HeaderBarView avtCpNvaHeader;

  @NonNull
  public final TextView avtCpNvaTvBody;

  @NonNull
  public final TextView avtCpNvaTvDate;

  @NonNull
  public final TextView avtCpNvaTvSubject;

  private AvtcbLyNoticeViewActivityBinding(@NonNull LinearLayout rootView, @NonNull HeaderBarView avtCpNvaHeader, @NonNull TextView avtCpNvaTvBody, @NonNull TextView avtCpNvaTvDate, @NonNull TextView avtCpNvaTvSubject) {
    this.rootView = rootView;
    this.avtCpNvaHeader = avtCpNvaHeader;
    this.avtCpNvaTvBody = avtCpNvaTvBody;
    this.avtCpNvaTvDate = avtCpNvaTvDate;
    this.avtCpNvaTvSubject = avtCpNvaTvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyNoticeViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root whose XML layout params are not
    // applied against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyNoticeViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_notice_view_activity, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent. Adding after inflating keeps root, not parent, as
      // the view handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyNoticeViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block skips the constructor call and lands on the resource-name lookup,
    // with id set to the failed search.
    missingId: {
      id = R.id.avt_cp_nva_header;
      HeaderBarView avtCpNvaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_nva_tv_body;
      TextView avtCpNvaTvBody = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaTvBody == null) {
        break missingId;
      }

      id = R.id.avt_cp_nva_tv_date;
      TextView avtCpNvaTvDate = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaTvDate == null) {
        break missingId;
      }

      id = R.id.avt_cp_nva_tv_subject;
      TextView avtCpNvaTvSubject = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaTvSubject == null) {
        break missingId;
      }

      // All four views are known non-null here, matching the @NonNull fields.
      return new AvtcbLyNoticeViewActivityBinding((LinearLayout) rootView, avtCpNvaHeader, avtCpNvaTvBody, avtCpNvaTvDate, avtCpNvaTvSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
