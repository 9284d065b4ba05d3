/*
 * Turns the message dialog layout into a typed holder. inflate creates the tree, and bind looks up
 * the negative and positive buttons and the message and subject text views, throwing if any is
 * absent. All four are plain TextViews, so callers set text and click listeners directly on the
 * fields; the binding holds no other state.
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
 * Holds the avtcb_ly_component_message_dialog root and its subject, message and two buttons.
 */
public final class AvtcbLyComponentMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avtCpCmdlButtonNegative;

  @NonNull
  public final TextView avtCpCmdlButtonPositive;

  @NonNull
  public final TextView avtCpCmdlTvMessage;

  @NonNull
  public final TextView avtCpCmdlTvSubject;

  private AvtcbLyComponentMessageDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView avtCpCmdlButtonNegative, @NonNull TextView avtCpCmdlButtonPositive, @NonNull TextView avtCpCmdlTvMessage, @NonNull TextView avtCpCmdlTvSubject) {
    this.rootView = rootView;
    this.avtCpCmdlButtonNegative = avtCpCmdlButtonNegative;
    this.avtCpCmdlButtonPositive = avtCpCmdlButtonPositive;
    this.avtCpCmdlTvMessage = avtCpCmdlTvMessage;
    this.avtCpCmdlTvSubject = avtCpCmdlTvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach; the caller adds getRoot to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_component_message_dialog, parent, false);
    // Attaching by hand after inflating keeps the returned view the inflated root rather than
    // parent, which is what bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks here and skips the constructor, falling through to
    // the error path with id still set to that lookup.
    missingId: {
      id = R.id.avt_cp_cmdl_button_negative;
      TextView avtCpCmdlButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCmdlButtonNegative == null) {
        break missingId;
      }

      id = R.id.avt_cp_cmdl_button_positive;
      TextView avtCpCmdlButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCmdlButtonPositive == null) {
        break missingId;
      }

      id = R.id.avt_cp_cmdl_tv_message;
      TextView avtCpCmdlTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCmdlTvMessage == null) {
        break missingId;
      }

      id = R.id.avt_cp_cmdl_tv_subject;
      TextView avtCpCmdlTvSubject = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCmdlTvSubject == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so every @NonNull field is non-null.
      return new AvtcbLyComponentMessageDialogBinding((LinearLayout) rootView, avtCpCmdlButtonNegative, avtCpCmdlButtonPositive, avtCpCmdlTvMessage, avtCpCmdlTvSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to signal a required view that the layout does not contain.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
