/*
 * Binds a dialog layout whose only required child is a value text field under a RelativeLayout
 * root. inflate creates the tree, and bind checks for the field, throwing a NullPointerException
 * with its resource name when it is absent.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

public final class DialogEditConverterSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText valueEditText;

  private DialogEditConverterSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText valueEditText) {
    this.rootView = rootView;
    this.valueEditText = valueEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditConverterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, so the parent only supplies layout params; it is added to only on
   * request, and then it must be non-null.
   */
  @NonNull
  public static DialogEditConverterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_converter_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditConverterSettingBinding bind(@NonNull View rootView) {
    int id;
    // Even with one lookup, the label keeps a single failure path: a null field jumps to the error
    // below, and success returns from inside the block.
    missingId: {
      id = R.id.valueEditText;
      EditText valueEditText = ViewBindings.findChildViewById(rootView, id);
      if (valueEditText == null) {
        break missingId;
      }

      // Assumes the dialog layout's root is a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new DialogEditConverterSettingBinding((RelativeLayout) rootView, valueEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
