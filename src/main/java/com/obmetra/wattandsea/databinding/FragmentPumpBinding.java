/*
 * Holds typed references to the views of the fragment_pump layout so callers can reach them
 * without repeated lookups. The inflate overloads turn the layout into a view tree and pass its
 * root to bind. bind looks up each required child by resource ID and builds the holder only if
 * every lookup succeeds. When a child is absent, bind stops at the first missing one and throws
 * with that view's resource name. The root is cast to ConstraintLayout, so the layout's top
 * element must be one.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;
import com.obmetra.wattandsea.controls.ConverterInfoView;

public final class FragmentPumpBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bladeImageView;

  @NonNull
  public final LinearLayout gaugeLinearLayout;

  @NonNull
  public final ImageView graduationLine;

  @NonNull
  public final ImageView hubImageView;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView lineImageView;

  @NonNull
  public final Guideline lineXGuideline;

  @NonNull
  public final Guideline lineYGuideline;

  /**
   * Like the other public fields, this is assigned once in the constructor and holds a found view
   * once bind has returned.
   */
  @NonNull
  public final ConverterInfoView modeConverterInfoView;

  @NonNull
  public final ConverterInfoView pitchConverterInfoView;

  @NonNull
  public final ConverterInfoView pressureConverterInfoView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so an instance can only come from bind, which first confirms that every argument was
   * found.
   */
  private FragmentPumpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bladeImageView,
      @NonNull LinearLayout gaugeLinearLayout, @NonNull ImageView graduationLine,
      @NonNull ImageView hubImageView, @NonNull ImageView imageView9,
      @NonNull ImageView lineImageView, @NonNull Guideline lineXGuideline,
      @NonNull Guideline lineYGuideline, @NonNull ConverterInfoView modeConverterInfoView,
      @NonNull ConverterInfoView pitchConverterInfoView,
      @NonNull ConverterInfoView pressureConverterInfoView, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.bladeImageView = bladeImageView;
    this.gaugeLinearLayout = gaugeLinearLayout;
    this.graduationLine = graduationLine;
    this.hubImageView = hubImageView;
    this.imageView9 = imageView9;
    this.lineImageView = lineImageView;
    this.lineXGuideline = lineXGuideline;
    this.lineYGuideline = lineYGuideline;
    this.modeConverterInfoView = modeConverterInfoView;
    this.pitchConverterInfoView = pitchConverterInfoView;
    this.pressureConverterInfoView = pressureConverterInfoView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPumpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's parent-dependent layout attributes are not resolved
    // and the view is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and the
    // returned root stays the inflated view rather than the parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_pump, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPumpBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, on failure, it still holds the ID of the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path; only a complete set
    // of views reaches the return inside it.
    missingId: {
      id = R.id.bladeImageView;
      // A null result means no view with this ID was found under rootView.
      ImageView bladeImageView = ViewBindings.findChildViewById(rootView, id);
      if (bladeImageView == null) {
        break missingId;
      }

      id = R.id.gaugeLinearLayout;
      LinearLayout gaugeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (gaugeLinearLayout == null) {
        break missingId;
      }

      id = R.id.graduationLine;
      ImageView graduationLine = ViewBindings.findChildViewById(rootView, id);
      if (graduationLine == null) {
        break missingId;
      }

      id = R.id.hubImageView;
      ImageView hubImageView = ViewBindings.findChildViewById(rootView, id);
      if (hubImageView == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.lineImageView;
      ImageView lineImageView = ViewBindings.findChildViewById(rootView, id);
      if (lineImageView == null) {
        break missingId;
      }

      id = R.id.lineXGuideline;
      // Guidelines are looked up like any other view, so they must also be present with these IDs.
      Guideline lineXGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lineXGuideline == null) {
        break missingId;
      }

      id = R.id.lineYGuideline;
      Guideline lineYGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lineYGuideline == null) {
        break missingId;
      }

      id = R.id.modeConverterInfoView;
      ConverterInfoView modeConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (modeConverterInfoView == null) {
        break missingId;
      }

      id = R.id.pitchConverterInfoView;
      ConverterInfoView pitchConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (pitchConverterInfoView == null) {
        break missingId;
      }

      id = R.id.pressureConverterInfoView;
      ConverterInfoView pressureConverterInfoView = ViewBindings.findChildViewById(rootView, id);
      if (pressureConverterInfoView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new FragmentPumpBinding((ConstraintLayout) rootView, bladeImageView, gaugeLinearLayout,
          graduationLine, hubImageView, imageView9, lineImageView, lineXGuideline, lineYGuideline,
          modeConverterInfoView, pitchConverterInfoView, pressureConverterInfoView, scrollView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name,
    // ending in "id/scrollView" if the scroll view was the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
