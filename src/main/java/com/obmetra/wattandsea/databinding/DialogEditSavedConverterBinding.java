/*
 * Binds a dialog layout holding a single name text field under a RelativeLayout root, so a caller
 * can read or prefill the name through nameEditText. inflate creates the tree, and bind either
 * returns the holder or throws naming the absent field.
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

public final class DialogEditSavedConverterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText nameEditText;

  private DialogEditSavedConverterBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText nameEditText) {
    this.rootView = rootView;
    this.nameEditText = nameEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditSavedConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the parent only lends layout params, then adds the root when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static DialogEditSavedConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_saved_converter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditSavedConverterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      // Assumes the layout's root is a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new DialogEditSavedConverterBinding((RelativeLayout) rootView, nameEditText);
    }
    // Reached only when the name field lookup returned null; getResourceName turns its numeric ID
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
