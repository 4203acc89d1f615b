/*
 * Binds the profile_info_view layout, whose views are added directly into an existing parent, and
 * exposes two required TextViews. inflate appends the layout into parent and then binds against
 * parent itself, so getRoot returns that parent rather than a separate inflated root.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

public final class ProfileInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueTextView;

  private ProfileInfoViewBinding(@NonNull View rootView, @NonNull TextView titleTextView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because @NonNull is not enforced, so a null parent fails here with the
    // message "parent" instead of deeper in inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent because a non-null root is
    // given, so its views become descendants of parent.
    inflater.inflate(R.layout.profile_info_view, parent);
    // Lookups search under parent, which is why bind receives parent and not the inflated result.
    return bind(parent);
  }

  @NonNull
  public static ProfileInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // No cast is applied, so bind accepts a root of any View type.
      return new ProfileInfoViewBinding(rootView, titleTextView, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
