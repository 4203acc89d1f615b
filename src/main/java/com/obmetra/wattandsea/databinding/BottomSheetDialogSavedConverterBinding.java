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
 * A view binding class for the layout resource R.layout.bottom_sheet_dialog_saved_converter.
 */
public final class BottomSheetDialogSavedConverterBinding implements ViewBinding {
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
  public final LinearLayout renameLinearLayout;

  private BottomSheetDialogSavedConverterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTextView, @NonNull LinearLayout deleteLinearLayout,
      @NonNull LinearLayout renameLinearLayout) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.deleteLinearLayout = deleteLinearLayout;
    this.renameLinearLayout = renameLinearLayout;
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
  public static BottomSheetDialogSavedConverterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root element are ignored, so the root gets
    // default sizing.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view from the layout resource and binds it. Optionally calls
   * {@link android.view.ViewGroup#addView(android.view.View)} on the {@code parent} using the
   * {@code attachToParent} value.
   * @param attachToParent Whether the inflated view should be attached to {@code parent}.
   */
  @NonNull
  public static BottomSheetDialogSavedConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets this layout's root; attaching, if any, follows.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_saved_converter, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code rootView} to an existing {@code BottomSheetDialogSavedConverterBinding}.
   * We encourage using
   * {@link BottomSheetDialogSavedConverterBinding#inflate(android.view.LayoutInflater,
   * ViewGroup, boolean)} unless a pre-inflated {@code rootView} is available.
   *
   * @throws NullPointerException if one or more views is {@code null}.
   */
  @NonNull
  public static BottomSheetDialogSavedConverterBinding bind(@NonNull View rootView) {
    TextView cancelTextView;
    LinearLayout deleteLinearLayout;
    LinearLayout renameLinearLayout;
    int id;
    // Lookups run in this order; a break leaves id on the first view not found, which becomes the
    // error message.
    missingId: {
      // cancelTextView and deleteLinearLayout also appear as ids in other bottom sheet layouts;
      // the search starts from rootView, so only views in this sheet are found.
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

      id = R.id.renameLinearLayout;
      renameLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (renameLinearLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BottomSheetDialogSavedConverterBinding((LinearLayout) rootView, cancelTextView,
          deleteLinearLayout, renameLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
