/*
 * Wraps the main presenter layout: the root FrameLayout and a state container FrameLayout found
 * under it. bind casts the root first, then looks up the container and throws naming it if it is
 * absent.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhMainPresenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; both getRoot() and this field return the layout root.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout stateContainer;

  private PhMainPresenterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull FrameLayout stateContainer) {
    this.rootView = rootView;
    this.root = root;
    this.stateContainer = stateContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhMainPresenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhMainPresenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ph_main_presenter, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhMainPresenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookup, so a root of another type fails with ClassCastException
      // before the ID is checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.state_container;
      FrameLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      return new PhMainPresenterBinding((FrameLayout) rootView, root, stateContainer);
    }
    // id is only ever set to state_container, so that is the only name this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
