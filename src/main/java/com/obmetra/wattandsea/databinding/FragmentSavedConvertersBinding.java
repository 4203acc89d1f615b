/*
 * Binds the fragment_saved_converters layout and exposes its RecyclerView and TextView as typed
 * fields. inflate builds the view tree and hands its root to bind. bind fetches both children by
 * ID, checking the RecyclerView first, and throws with the missing view's resource name if either
 * is absent. The root must be a ConstraintLayout.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

public final class FragmentSavedConvertersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView convertersRecyclerView;

  @NonNull
  public final TextView noConvertersTextView;

  private FragmentSavedConvertersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView convertersRecyclerView, @NonNull TextView noConvertersTextView) {
    this.rootView = rootView;
    this.convertersRecyclerView = convertersRecyclerView;
    this.noConvertersTextView = noConvertersTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedConvertersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedConvertersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching happens by hand below, so the binding's
    // root is always the inflated layout and not parent.
    View root = inflater.inflate(R.layout.fragment_saved_converters, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedConvertersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so if both views are missing the error names
    // convertersRecyclerView.
    missingId: {
      id = R.id.convertersRecyclerView;
      RecyclerView convertersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (convertersRecyclerView == null) {
        break missingId;
      }

      id = R.id.noConvertersTextView;
      TextView noConvertersTextView = ViewBindings.findChildViewById(rootView, id);
      if (noConvertersTextView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentSavedConvertersBinding((ConstraintLayout) rootView, convertersRecyclerView,
          noConvertersTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
