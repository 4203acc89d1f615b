package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

/**
 * A view binding class for the layout resource R.layout.bottom_sheet_dialog_history.
 */
public final class BottomSheetDialogHistoryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final LinearLayout deleteLinearLayout;

  @NonNull
  public final LinearLayout sendLinearLayout;

  private BottomSheetDialogHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTextView, @NonNull LinearLayout deleteLinearLayout,
      @NonNull LinearLayout sendLinearLayout) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.deleteLinearLayout = deleteLinearLayout;
    this.sendLinearLayout = sendLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view from the layout resource.
   */
  @NonNull
  public static BottomSheetDialogHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view from the layout resource and binds it. Optionally calls
   * {@link android.view.ViewGroup#addView(android.view.View)} on the {@code parent} using the
   * {@code attachToParent} value.
   * @param attachToParent Whether the inflated view should be attached to {@code parent}.
   */
  @NonNull
  public static BottomSheetDialogHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root; attaching is optional
    // below.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_history, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code rootView} to an existing {@code BottomSheetDialogHistoryBinding}.
   * We encourage using
   * {@link BottomSheetDialogHistoryBinding#inflate(android.view.LayoutInflater,
   * ViewGroup, boolean)} unless a pre-inflated {@code rootView} is available.
   *
   * @throws NullPointerException if one or more views is {@code null}.
   */
  @NonNull
  public static BottomSheetDialogHistoryBinding bind(@NonNull View rootView) {
    TextView cancelTextView;
    LinearLayout deleteLinearLayout;
    LinearLayout sendLinearLayout;
    int id;
    // The three views are looked up in this order, and the first one not found is the one named in
    // the exception.
    missingId: {
      // cancelTextView is also an id in other bottom sheet layouts; the search starts from
      // rootView, so only this sheet's view is found.
      id = R.id.cancelTextView;
      cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.deleteLinearLayout;
      deleteLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLinearLayout == null) {
        break missingId;
      }

      id = R.id.sendLinearLayout;
      sendLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLinearLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BottomSheetDialogHistoryBinding((LinearLayout) rootView, cancelTextView,
          deleteLinearLayout, sendLinearLayout);
    }
    // id here is always the id of the failed lookup, since each break follows its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
