/*
 * Binds a layout that is inflated straight into an existing parent. inflate adds the layout's
 * views to the given parent and then binds against that parent, so the parent itself becomes the
 * root. The six fields are a title, a value with its unit, and a second value row with its own
 * container, value and unit. bind returns all six or throws when one is absent.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

public final class ConverterInfoViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever parent the caller passed to inflate, not a view
   * this layout created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final TextView secondUnitTextView;

  @NonNull
  public final TextView secondValueTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView unitTextView;

  @NonNull
  public final TextView valueTextView;

  private ConverterInfoViewBinding(@NonNull View rootView,
      @NonNull LinearLayout secondLinearLayout, @NonNull TextView secondUnitTextView,
      @NonNull TextView secondValueTextView, @NonNull TextView titleTextView,
      @NonNull TextView unitTextView, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.secondLinearLayout = secondLinearLayout;
    this.secondUnitTextView = secondUnitTextView;
    this.secondValueTextView = secondValueTextView;
    this.titleTextView = titleTextView;
    this.unitTextView = unitTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload, because the layout only exists inside a parent. A null parent
   * is rejected up front with a NullPointerException whose message is the parameter name.
   */
  @NonNull
  public static ConverterInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the layout's views become the
    // parent's children. bind then searches from the parent, which means views the parent already
    // held are searched as well.
    inflater.inflate(R.layout.converter_info_view, parent);
    return bind(parent);
  }

  /**
   * No cast is made, so any View can be the root. The lookups only need all six IDs to exist among
   * its descendants.
   */
  @NonNull
  public static ConverterInfoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.secondLinearLayout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.secondUnitTextView;
      TextView secondUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondUnitTextView == null) {
        break missingId;
      }

      id = R.id.secondValueTextView;
      TextView secondValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondValueTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unitTextView;
      TextView unitTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new ConverterInfoViewBinding(rootView, secondLinearLayout, secondUnitTextView,
          secondValueTextView, titleTextView, unitTextView, valueTextView);
    }
    // id names the first absent view in declaration order. For example, if only the second
    // container is absent, the very first lookup fails and the message names secondLinearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
