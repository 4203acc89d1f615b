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
 * A view binding class for the layout resource R.layout.bottom_sheet_dialog_photo.
 */
public final class BottomSheetDialogPhotoBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cameraLinearLayout;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final LinearLayout galeryLinearLayout;

  private BottomSheetDialogPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraLinearLayout, @NonNull TextView cancelTextView,
      @NonNull LinearLayout galeryLinearLayout) {
    this.rootView = rootView;
    this.cameraLinearLayout = cameraLinearLayout;
    this.cancelTextView = cancelTextView;
    this.galeryLinearLayout = galeryLinearLayout;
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
  public static BottomSheetDialogPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_* attributes on the layout's root element are dropped, so the root
    // gets default sizing until added.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view from the layout resource and binds it. Optionally calls
   * {@link android.view.ViewGroup#addView(android.view.View)} on the {@code parent} using the
   * {@code attachToParent} value.
   * @param attachToParent Whether the inflated view should be attached to {@code parent}.
   */
  @NonNull
  public static BottomSheetDialogPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_photo, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code rootView} to an existing {@code BottomSheetDialogPhotoBinding}. We
   * encourage using {@link BottomSheetDialogPhotoBinding#inflate(android.view.LayoutInflater,
   * ViewGroup, boolean)} unless a pre-inflated {@code rootView} is available.
   *
   * @throws NullPointerException if one or more views is {@code null}.
   */
  @NonNull
  public static BottomSheetDialogPhotoBinding bind(@NonNull View rootView) {
    LinearLayout cameraLinearLayout;
    TextView cancelTextView;
    LinearLayout galeryLinearLayout;
    int id;
    // Views are looked up in this order and the first one missing ends the block with id still set
    // to it.
    missingId: {
      id = R.id.cameraLinearLayout;
      cameraLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLinearLayout == null) {
        break missingId;
      }

      id = R.id.cancelTextView;
      cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.galeryLinearLayout;
      // The id keeps this spelling; renaming it in the layout also changes this constant and the
      // public field.
      galeryLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (galeryLinearLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all three views
      // exist.
      return new BottomSheetDialogPhotoBinding((LinearLayout) rootView, cameraLinearLayout,
          cancelTextView, galeryLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
