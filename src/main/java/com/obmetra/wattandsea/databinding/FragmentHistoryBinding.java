/*
 * Inflates fragment_history or wraps an inflated root, giving typed access to the ConstraintLayout
 * root, the history RecyclerView and the empty-list TextView. The inflate overloads inflate
 * without attaching, attach only when asked and call bind. bind looks up the list first and the
 * text second, and throws a NullPointerException with the resource name of the first one absent.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

/**
 * Binding for R.layout.fragment_history: the list of day files, or a text when there is none.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView historyItemsRecyclerView;

  @NonNull
  public final TextView noHistoryItemsTextView;

  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView historyItemsRecyclerView, @NonNull TextView noHistoryItemsTextView) {
    this.rootView = rootView;
    this.historyItemsRecyclerView = historyItemsRecyclerView;
    this.noHistoryItemsTextView = noHistoryItemsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take its layout params from the parent while
    // bind still receives the root itself.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the constructor; id then names the view that was not found.
    missingId: {
      id = R.id.historyItemsRecyclerView;
      RecyclerView historyItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.noHistoryItemsTextView;
      TextView noHistoryItemsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noHistoryItemsTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, historyItemsRecyclerView, noHistoryItemsTextView);
    }
    // getResourceName gives the package-qualified name, so the message reads like
    // com.obmetra.wattandsea:id/noHistoryItemsTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
