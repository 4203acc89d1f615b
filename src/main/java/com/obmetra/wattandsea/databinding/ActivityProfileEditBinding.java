/*
 * Inflates activity_profile_edit or wraps an already inflated root, keeping typed references to
 * its toolbar and to the binding of the included content. Both inflate overloads inflate without
 * attaching, add the root to the parent only when asked, and pass it to bind. bind resolves each
 * required child in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

/**
 * Binding for R.layout.activity_profile_edit: a toolbar over the included content_profile_edit.
 */
public final class ActivityProfileEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentProfileEditBinding contentProfileEdit;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProfileEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentProfileEditBinding contentProfileEdit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentProfileEdit = contentProfileEdit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, which is what
    // bind needs; attaching is done by hand afterwards, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this block with id still holding the id being looked up, and
    // the message after the block reports it.
    missingId: {
      id = R.id.contentProfileEdit;
      View contentProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentProfileEdit == null) {
        break missingId;
      }
      ContentProfileEditBinding binding_contentProfileEdit = ContentProfileEditBinding.bind(contentProfileEdit);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout.
      return new ActivityProfileEditBinding((CoordinatorLayout) rootView,
          binding_contentProfileEdit, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
