/*
 * Binds the converter settings-editing content layout and exposes typed handles to its settings
 * list, edit and reset buttons, progress bar and text, animation view, caution text and grouped
 * layouts. The inflate overloads inflate the layout without attaching it and pass the root to
 * bind. bind looks up all ten required children in a fixed order. It then either builds the
 * immutable binding or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, because bind casts it to one.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obmetra.wattandsea.R;

/**
 * A view binding class for the layout resource R.layout.content_converter_edit_settings.
 */
public final class ContentConverterEditSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot to fulfil the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final TextView cautionTextView;

  @NonNull
  public final RecyclerView converterSettingsRecyclerView;

  @NonNull
  public final Button editButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LottieAnimationView monitoringAnimationView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final LinearLayout warningLinearLayout;

  /**
   * Private, so instances come only from bind after every reference has been checked non-null; all
   * fields are final and set once here.
   */
  private ContentConverterEditSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLinearLayout, @NonNull TextView cautionTextView,
      @NonNull RecyclerView converterSettingsRecyclerView, @NonNull Button editButton,
      @NonNull LinearLayout headerLayout,
      @NonNull LottieAnimationView monitoringAnimationView, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTextView, @NonNull Button resetButton,
      @NonNull LinearLayout warningLinearLayout) {
    this.rootView = rootView;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.cautionTextView = cautionTextView;
    this.converterSettingsRecyclerView = converterSettingsRecyclerView;
    this.editButton = editButton;
    this.headerLayout = headerLayout;
    this.monitoringAnimationView = monitoringAnimationView;
    this.progressBar = progressBar;
    this.progressTextView = progressTextView;
    this.resetButton = resetButton;
    this.warningLinearLayout = warningLinearLayout;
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
  public static ContentConverterEditSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view from the layout resource and binds it. Optionally calls
   * {@link android.view.ViewGroup#addView(android.view.View)} on the {@code parent} using the
   * {@code attachToParent} value.
   * @param attachToParent Whether the inflated view should be attached to {@code parent}.
   */
  @NonNull
  public static ContentConverterEditSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, while a non-null parent still
    // supplies the layout params that the root's attributes are resolved against.
    View root = inflater.inflate(R.layout.content_converter_edit_settings, parent, false);
    // Attaching is done by hand after inflation; a true flag needs a non-null parent, otherwise
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code rootView} to an existing
   * {@code ContentConverterEditSettingsBinding}. We encourage using
   * {@link ContentConverterEditSettingsBinding#inflate(android.view.LayoutInflater,
   * ViewGroup, boolean)} unless a pre-inflated {@code rootView} is available.
   *
   * @throws NullPointerException if one or more views is {@code null}.
   */
  @NonNull
  public static ContentConverterEditSettingsBinding bind(@NonNull View rootView) {
    LinearLayout buttonsLinearLayout;
    TextView cautionTextView;
    RecyclerView converterSettingsRecyclerView;
    Button editButton;
    LinearLayout headerLayout;
    LottieAnimationView monitoringAnimationView;
    ProgressBar progressBar;
    TextView progressTextView;
    Button resetButton;
    LinearLayout warningLinearLayout;
    int id;
    // The labeled block turns every failed lookup into a jump to the error path below. Because id
    // is reassigned before each search, it then holds the id of the first child that was not
    // found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both editButton and
      // resetButton are absent, only R.id.editButton is reported.
      id = R.id.buttonsLinearLayout;
      buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.cautionTextView;
      cautionTextView = ViewBindings.findChildViewById(rootView, id);
      if (cautionTextView == null) {
        break missingId;
      }

      id = R.id.converterSettingsRecyclerView;
      converterSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (converterSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.editButton;
      editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.monitoringAnimationView;
      monitoringAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (monitoringAnimationView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.resetButton;
      resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.warningLinearLayout;
      warningLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLinearLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ContentConverterEditSettingsBinding((ConstraintLayout) rootView,
          buttonsLinearLayout, cautionTextView, converterSettingsRecyclerView, editButton,
          headerLayout, monitoringAnimationView, progressBar, progressTextView, resetButton,
          warningLinearLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
