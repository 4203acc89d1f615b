/*
 * Holds the three views of one converter list row. The inflate methods create the row from its
 * layout, and bind resolves the info icon, the name and the saved name. bind returns a holder
 * whose root is the row's LinearLayout, or throws naming the first view it could not find.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

public final class ConverterRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView savedNameTextView;

  private ConverterRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView infoImageView,
      @NonNull TextView nameTextView, @NonNull TextView savedNameTextView) {
    this.rootView = rootView;
    this.infoImageView = infoImageView;
    this.nameTextView = nameTextView;
    this.savedNameTextView = savedNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row has no container layout params until the caller attaches
   * it.
   */
  @NonNull
  public static ConverterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false during inflation so the parent only lends layout params; the row is
   * added afterwards only when asked. A null parent with attachToParent true throws from
   * parent.addView.
   */
  @NonNull
  public static ConverterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.converter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConverterRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run icon, name, saved name. The first null jumps to the error below, so a row
    // lacking both text views reports only nameTextView.
    missingId: {
      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.savedNameTextView;
      TextView savedNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (savedNameTextView == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a LinearLayout. Any other root type throws a
      // ClassCastException here.
      return new ConverterRowBinding((LinearLayout) rootView, infoImageView, nameTextView,
          savedNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
