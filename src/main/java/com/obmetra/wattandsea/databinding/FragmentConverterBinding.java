/*
 * Wraps the views of the fragment_converter layout so callers reach each one through a typed final
 * field instead of repeated lookups. The inflate methods turn the layout into a view tree and hand
 * its root to bind. bind finds the ten required descendants by id, in a fixed alphabetical order,
 * and either builds an instance holding them or throws, naming the first id it could not find. An
 * instance holds no mutable state, only references into the view tree it was built from.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;
import com.obmetra.wattandsea.controls.ConverterInfoView;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot.
 * Instances arise only from bind, because the constructor is private.
 */
public final class FragmentConverterBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the nine public fields after it each hold the descendant whose id has the same
   * name. bind fills them only after every lookup has succeeded, so none of them is null.
   */
  @NonNull
  public final ConverterInfoView currentConverterInfoView;

  @NonNull
  public final TextView errorsTextView;

  @NonNull
  public final ConverterInfoView outputOneConverterInfoView;

  @NonNull
  public final ConverterInfoView outputTwoConverterInfoView;

  @NonNull
  public final ConverterInfoView powerConverterInfoView;

  @NonNull
  public final ConverterInfoView rotationConverterInfoView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConverterInfoView sogConverterInfoView;

  @NonNull
  public final ConverterInfoView temperatureConverterInfoView;

  @NonNull
  public final ConverterInfoView voltageConverterInfoView;

  /**
   * Private, so the only caller is bind, which has already checked every argument against null.
   */
  private FragmentConverterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConverterInfoView currentConverterInfoView, @NonNull TextView errorsTextView,
      @NonNull ConverterInfoView outputOneConverterInfoView,
      @NonNull ConverterInfoView outputTwoConverterInfoView,
      @NonNull ConverterInfoView powerConverterInfoView,
      @NonNull ConverterInfoView rotationConverterInfoView, @NonNull ScrollView scrollView,
      @NonNull ConverterInfoView sogConverterInfoView,
      @NonNull ConverterInfoView temperatureConverterInfoView,
      @NonNull ConverterInfoView voltageConverterInfoView) {
    this.rootView = rootView;
    this.currentConverterInfoView = currentConverterInfoView;
    this.errorsTextView = errorsTextView;
    this.outputOneConverterInfoView = outputOneConverterInfoView;
    this.outputTwoConverterInfoView = outputTwoConverterInfoView;
    this.powerConverterInfoView = powerConverterInfoView;
    this.rotationConverterInfoView = rotationConverterInfoView;
    this.scrollView = scrollView;
    this.sogConverterInfoView = sogConverterInfoView;
    this.temperatureConverterInfoView = temperatureConverterInfoView;
    this.voltageConverterInfoView = voltageConverterInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params for the root while
    // attaching stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_converter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the detached or freshly added root. Either way, bind sees the same
    // subtree.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all ten ids. The root itself must be a
   * ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentConverterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only a run through every lookup without a break reaches the return inside the block. Any
    // break skips that return and falls through to the throw below.
    missingId: {
      // Lookups run in this order. If both errorsTextView and scrollView are absent, id stops at
      // R.id.errorsTextView, the message names only that view, and the later views are never
      // searched.
      id = R.id.currentConverterInfoView;
      ConverterInfoView currentConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (currentConverterInfoView == null) {
        break missingId;
      }

      id = R.id.errorsTextView;
      TextView errorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorsTextView == null) {
        break missingId;
      }

      id = R.id.outputOneConverterInfoView;
      ConverterInfoView outputOneConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (outputOneConverterInfoView == null) {
        break missingId;
      }

      id = R.id.outputTwoConverterInfoView;
      ConverterInfoView outputTwoConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (outputTwoConverterInfoView == null) {
        break missingId;
      }

      id = R.id.powerConverterInfoView;
      ConverterInfoView powerConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (powerConverterInfoView == null) {
        break missingId;
      }

      id = R.id.rotationConverterInfoView;
      ConverterInfoView rotationConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (rotationConverterInfoView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sogConverterInfoView;
      ConverterInfoView sogConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (sogConverterInfoView == null) {
        break missingId;
      }

      id = R.id.temperatureConverterInfoView;
      ConverterInfoView temperatureConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureConverterInfoView == null) {
        break missingId;
      }

      id = R.id.voltageConverterInfoView;
      ConverterInfoView voltageConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (voltageConverterInfoView == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root of the wrong type therefore fails here, after
      // all ten lookups have already succeeded.
      return new FragmentConverterBinding((ConstraintLayout) rootView, currentConverterInfoView,
          errorsTextView, outputOneConverterInfoView, outputTwoConverterInfoView,
          powerConverterInfoView, rotationConverterInfoView, scrollView, sogConverterInfoView,
          temperatureConverterInfoView, voltageConverterInfoView);
    }
    // Turns the numeric id into its resource name, so the message names the view, ending in
    // id/errorsTextView when that is the first view missing, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception, so callers need no try block. The failure surfaces wherever
    // bind or inflate was called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
