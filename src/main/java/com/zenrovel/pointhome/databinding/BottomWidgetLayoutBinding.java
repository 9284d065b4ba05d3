/*
 * Gives typed access to the button, content text and title text of the bottom widget layout, whose
 * root is a LinearLayout. inflate turns the layout resource into views and passes the root to
 * bind. bind finds the three children by ID and builds a holder, or throws naming the first absent
 * one.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class BottomWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bottomSheetButton;

  @NonNull
  public final TextView bottomSheetContent;

  @NonNull
  public final TextView bottomSheetTitle;

  private BottomWidgetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button bottomSheetButton, @NonNull TextView bottomSheetContent,
      @NonNull TextView bottomSheetTitle) {
    this.rootView = rootView;
    this.bottomSheetButton = bottomSheetButton;
    this.bottomSheetContent = bottomSheetContent;
    this.bottomSheetTitle = bottomSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so the returned binding always wraps the inflated root
    // whether or not a parent is supplied.
    View root = inflater.inflate(R.layout.bottom_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomWidgetLayoutBinding bind(@NonNull View rootView) {
    // Stays at the last ID tried, which is the one that failed whenever the block is left by
    // break.
    int id;
    missingId: {
      id = R.id.bottom_sheet_button;
      Button bottomSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetButton == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_content;
      TextView bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      return new BottomWidgetLayoutBinding((LinearLayout) rootView, bottomSheetButton,
          bottomSheetContent, bottomSheetTitle);
    }
    // Example: with the button present and both text views missing, the break at the content
    // lookup leaves id at R.id.bottom_sheet_content, so the title is never searched and not
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
