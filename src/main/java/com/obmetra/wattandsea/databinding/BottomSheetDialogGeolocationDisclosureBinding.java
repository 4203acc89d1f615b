package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obmetra.wattandsea.R;

/**
 * A view binding class for the layout resource R.layout.bottom_sheet_dialog_geolocation_disclosure.
 */
public final class BottomSheetDialogGeolocationDisclosureBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backgroundSogMonitoringTextView;

  @NonNull
  public final Button enableGeolocationButton;

  @NonNull
  public final LottieAnimationView monitoringAnimationView;

  private BottomSheetDialogGeolocationDisclosureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backgroundSogMonitoringTextView,
      @NonNull Button enableGeolocationButton,
      @NonNull LottieAnimationView monitoringAnimationView) {
    this.rootView = rootView;
    this.backgroundSogMonitoringTextView = backgroundSogMonitoringTextView;
    this.enableGeolocationButton = enableGeolocationButton;
    this.monitoringAnimationView = monitoringAnimationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view from the layout resource.
   */
  @NonNull
  public static BottomSheetDialogGeolocationDisclosureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root element of the layout are ignored, so the
    // caller must give the root its size.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view from the layout resource and binds it. Optionally calls
   * {@link android.view.ViewGroup#addView(android.view.View)} on the {@code parent} using the
   * {@code attachToParent} value.
   * @param attachToParent Whether the inflated view should be attached to {@code parent}.
   */
  @NonNull
  public static BottomSheetDialogGeolocationDisclosureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind works on the new root rather than on the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_geolocation_disclosure, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code rootView} to an existing
   * {@code BottomSheetDialogGeolocationDisclosureBinding}. We encourage using
   * {@link BottomSheetDialogGeolocationDisclosureBinding#inflate(android.view.LayoutInflater,
   * ViewGroup, boolean)} unless a pre-inflated {@code rootView} is available.
   *
   * @throws NullPointerException if one or more views is {@code null}.
   */
  @NonNull
  public static BottomSheetDialogGeolocationDisclosureBinding bind(@NonNull View rootView) {
    TextView backgroundSogMonitoringTextView;
    Button enableGeolocationButton;
    LottieAnimationView monitoringAnimationView;
    int id;
    // Lookups run in declaration order; the first missing view ends the block with id still set to
    // it.
    missingId: {
      id = R.id.backgroundSogMonitoringTextView;
      backgroundSogMonitoringTextView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSogMonitoringTextView == null) {
        break missingId;
      }

      id = R.id.enableGeolocationButton;
      enableGeolocationButton = ViewBindings.findChildViewById(rootView, id);
      if (enableGeolocationButton == null) {
        break missingId;
      }

      id = R.id.monitoringAnimationView;
      // The result is cast to the declared type on assignment, so a view with this id of another
      // type throws ClassCastException rather than breaking.
      monitoringAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (monitoringAnimationView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new BottomSheetDialogGeolocationDisclosureBinding((ConstraintLayout) rootView,
          backgroundSogMonitoringTextView, enableGeolocationButton, monitoringAnimationView);
    }
    // Builds the message from the resource name of the failed id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
