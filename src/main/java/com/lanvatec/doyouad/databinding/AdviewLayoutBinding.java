/*
 * Binds the adview_layout views to typed fields. inflate never lets the inflater attach the view;
 * it adds the root to parent itself only when asked. bind then looks up the doyouad web view under
 * that root. The root LinearLayout is exposed twice, as getRoot and as doyouadBack, so both refer
 * to the same view, and hiding one hides the whole layout.
 */
package com.lanvatec.doyouad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvatec.doyouad.R;

/**
 * Holds the adview_layout root, as doyouadBack, and its doyouad web view.
 */
public final class AdviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView doyouad;

  @NonNull
  public final LinearLayout doyouadBack;

  private AdviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull WebView doyouad,
      @NonNull LinearLayout doyouadBack) {
    this.rootView = rootView;
    this.doyouad = doyouad;
    this.doyouadBack = doyouadBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so bind receives the inflated root and not the
    // parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.adview_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.doyouad;
    WebView doyouad = ViewBindings.findChildViewById(rootView, id);
    // When the web view is missing, binding fails with the full resource name of the id in the
    // message.
    if (doyouad == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a LinearLayout. Any other root type throws
    // ClassCastException.
    LinearLayout doyouadBack = (LinearLayout) rootView;
    return new AdviewLayoutBinding((LinearLayout) rootView, doyouad, doyouadBack);
  }
}
