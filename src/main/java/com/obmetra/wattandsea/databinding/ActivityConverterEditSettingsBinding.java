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
 * A view binding class for the layout resource R.layout.activity_converter_edit_settings.
 */
public final class ActivityConverterEditSettingsBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentConverterEditSettingsBinding contentConverterEditSettings;

  @NonNull
  public final Toolbar toolbar;

  private ActivityConverterEditSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentConverterEditSettingsBinding contentConverterEditSettings,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentConverterEditSettings = contentConverterEditSettings;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view from the layout resource.
   */
  @NonNull
  public static ActivityConverterEditSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view from the layout resource and binds it. Optionally calls
   * {@link android.view.ViewGroup#addView(android.view.View)} on the {@code parent} using the
   * {@code attachToParent} value.
   * @param attachToParent Whether the inflated view should be attached to {@code parent}.
   */
  @NonNull
  public static ActivityConverterEditSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params. attachToRoot stays false so
    // attaching is left to the step below and bind always gets the inflated root itself.
    View root = inflater.inflate(R.layout.activity_converter_edit_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code rootView} to an existing {@code ActivityConverterEditSettingsBinding}.
   * We encourage using {@link
   * ActivityConverterEditSettingsBinding#inflate(android.view.LayoutInflater,
   * ViewGroup, boolean)} unless a pre-inflated {@code rootView} is available.
   *
   * @throws NullPointerException if one or more views is {@code null}.
   */
  @NonNull
  public static ActivityConverterEditSettingsBinding bind(@NonNull View rootView) {
    View contentConverterEditSettings;
    Toolbar toolbar;
    int id;
    missingId: {
      // id is assigned before each lookup so that breaking out of the block leaves it naming the
      // first view not found, in this order.
      id = R.id.contentConverterEditSettings;
      contentConverterEditSettings = ViewBindings.findChildViewById(rootView, id);
      if (contentConverterEditSettings == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException for views missing inside the included
      // layout, before toolbar is looked up.
      ContentConverterEditSettingsBinding binding_contentConverterEditSettings = ContentConverterEditSettingsBinding.bind(contentConverterEditSettings);

      id = R.id.toolbar;
      toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout, even when every child
      // was found.
      return new ActivityConverterEditSettingsBinding((CoordinatorLayout) rootView,
          binding_contentConverterEditSettings, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
