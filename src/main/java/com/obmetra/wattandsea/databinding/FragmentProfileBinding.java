/*
 * Binds the fragment_profile layout, which has seventeen required descendants. Twelve are
 * ProfileInfoView instances; the rest are a TextView, two LinearLayouts, an ImageView and a
 * ScrollView. Instances come only from bind, reached directly or through inflate. bind looks up
 * the seventeen ids in alphabetical order and returns only when every one is found; otherwise it
 * throws with the resource name of the first missing id. Fields are final and set once, so an
 * instance stays tied to the view tree it was bound to.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;
import com.obmetra.wattandsea.controls.ProfileInfoView;

/**
 * Implements ViewBinding, so getRoot is the one entry point shared with the other bindings. All
 * other views are public fields.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and the sixteen public fields after it each hold the descendant whose id has the
   * same name. All of them are non-null once bind returns.
   */
  @NonNull
  public final ProfileInfoView batteriesTypeProfileInfoView;

  @NonNull
  public final TextView boatNameTextView;

  @NonNull
  public final ProfileInfoView boatTypeProfileInfoView;

  @NonNull
  public final ProfileInfoView converterModelProfileInfoView;

  @NonNull
  public final ProfileInfoView converterSerialNumberProfileInfoView;

  @NonNull
  public final ProfileInfoView hydrogeneratorModelProfileInfoView;

  /**
   * identityLinearLayout and linearLayout use separate ids and are looked up separately. Each must
   * exist on its own for bind to succeed.
   */
  @NonNull
  public final LinearLayout identityLinearLayout;

  @NonNull
  public final ImageView invoiceImageView;

  @NonNull
  public final ProfileInfoView legLengthProfileInfoView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProfileInfoView nameProfileInfoView;

  @NonNull
  public final ProfileInfoView phoneProfileInfoView;

  @NonNull
  public final ProfileInfoView productInstallerProfileInfoView;

  @NonNull
  public final ProfileInfoView purchaseDateProfileInfoView;

  @NonNull
  public final ProfileInfoView resellerProfileInfoView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ProfileInfoView serialNumberProfileInfoView;

  /**
   * Private. Its argument order matches the call in bind, so adding or removing a view means
   * changing the parameters, the assignments and that call together.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileInfoView batteriesTypeProfileInfoView, @NonNull TextView boatNameTextView,
      @NonNull ProfileInfoView boatTypeProfileInfoView,
      @NonNull ProfileInfoView converterModelProfileInfoView,
      @NonNull ProfileInfoView converterSerialNumberProfileInfoView,
      @NonNull ProfileInfoView hydrogeneratorModelProfileInfoView,
      @NonNull LinearLayout identityLinearLayout, @NonNull ImageView invoiceImageView,
      @NonNull ProfileInfoView legLengthProfileInfoView, @NonNull LinearLayout linearLayout,
      @NonNull ProfileInfoView nameProfileInfoView, @NonNull ProfileInfoView phoneProfileInfoView,
      @NonNull ProfileInfoView productInstallerProfileInfoView,
      @NonNull ProfileInfoView purchaseDateProfileInfoView,
      @NonNull ProfileInfoView resellerProfileInfoView, @NonNull ScrollView scrollView,
      @NonNull ProfileInfoView serialNumberProfileInfoView) {
    this.rootView = rootView;
    this.batteriesTypeProfileInfoView = batteriesTypeProfileInfoView;
    this.boatNameTextView = boatNameTextView;
    this.boatTypeProfileInfoView = boatTypeProfileInfoView;
    this.converterModelProfileInfoView = converterModelProfileInfoView;
    this.converterSerialNumberProfileInfoView = converterSerialNumberProfileInfoView;
    this.hydrogeneratorModelProfileInfoView = hydrogeneratorModelProfileInfoView;
    this.identityLinearLayout = identityLinearLayout;
    this.invoiceImageView = invoiceImageView;
    this.legLengthProfileInfoView = legLengthProfileInfoView;
    this.linearLayout = linearLayout;
    this.nameProfileInfoView = nameProfileInfoView;
    this.phoneProfileInfoView = phoneProfileInfoView;
    this.productInstallerProfileInfoView = productInstallerProfileInfoView;
    this.purchaseDateProfileInfoView = purchaseDateProfileInfoView;
    this.resellerProfileInfoView = resellerProfileInfoView;
    this.scrollView = scrollView;
    this.serialNumberProfileInfoView = serialNumberProfileInfoView;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, but attachToRoot is false. Attaching happens
    // only in the next step.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout whose subtree holds all seventeen ids. Otherwise this
   * throws NullPointerException for a missing id, or ClassCastException for a wrong root type.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Any failed lookup breaks out of this block before the return inside it runs. Control then
    // reaches the throw with id still set to the failing id.
    missingId: {
      // Lookups follow this alphabetical order. If invoiceImageView and
      // serialNumberProfileInfoView are both missing, id stops at R.id.invoiceImageView, and the
      // later views are never searched.
      id = R.id.batteriesTypeProfileInfoView;
      ProfileInfoView batteriesTypeProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (batteriesTypeProfileInfoView == null) {
        break missingId;
      }

      id = R.id.boatNameTextView;
      TextView boatNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (boatNameTextView == null) {
        break missingId;
      }

      id = R.id.boatTypeProfileInfoView;
      ProfileInfoView boatTypeProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (boatTypeProfileInfoView == null) {
        break missingId;
      }

      id = R.id.converterModelProfileInfoView;
      ProfileInfoView converterModelProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (converterModelProfileInfoView == null) {
        break missingId;
      }

      id = R.id.converterSerialNumberProfileInfoView;
      ProfileInfoView converterSerialNumberProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (converterSerialNumberProfileInfoView == null) {
        break missingId;
      }

      id = R.id.hydrogeneratorModelProfileInfoView;
      ProfileInfoView hydrogeneratorModelProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (hydrogeneratorModelProfileInfoView == null) {
        break missingId;
      }

      id = R.id.identityLinearLayout;
      LinearLayout identityLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (identityLinearLayout == null) {
        break missingId;
      }

      id = R.id.invoiceImageView;
      ImageView invoiceImageView = ViewBindings.findChildViewById(rootView, id);
      if (invoiceImageView == null) {
        break missingId;
      }

      id = R.id.legLengthProfileInfoView;
      ProfileInfoView legLengthProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (legLengthProfileInfoView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nameProfileInfoView;
      ProfileInfoView nameProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (nameProfileInfoView == null) {
        break missingId;
      }

      id = R.id.phoneProfileInfoView;
      ProfileInfoView phoneProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (phoneProfileInfoView == null) {
        break missingId;
      }

      id = R.id.productInstallerProfileInfoView;
      ProfileInfoView productInstallerProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (productInstallerProfileInfoView == null) {
        break missingId;
      }

      id = R.id.purchaseDateProfileInfoView;
      ProfileInfoView purchaseDateProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDateProfileInfoView == null) {
        break missingId;
      }

      id = R.id.resellerProfileInfoView;
      ProfileInfoView resellerProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (resellerProfileInfoView == null) {
        break missingId;
      }

      // R.id.scrollView is the same id the converter layout uses. The search covers only the
      // subtree under rootView, so a scroll view in another layout is never picked up here.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serialNumberProfileInfoView;
      ProfileInfoView serialNumberProfileInfoView = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberProfileInfoView == null) {
        break missingId;
      }

      // The cast runs only after all seventeen lookups have succeeded, so a root of the wrong type
      // fails here rather than earlier.
      return new FragmentProfileBinding((ConstraintLayout) rootView, batteriesTypeProfileInfoView,
          boatNameTextView, boatTypeProfileInfoView, converterModelProfileInfoView,
          converterSerialNumberProfileInfoView, hydrogeneratorModelProfileInfoView,
          identityLinearLayout, invoiceImageView, legLengthProfileInfoView, linearLayout,
          nameProfileInfoView, phoneProfileInfoView, productInstallerProfileInfoView,
          purchaseDateProfileInfoView, resellerProfileInfoView, scrollView,
          serialNumberProfileInfoView);
    }
    // Turns the failing id into its resource name, such as one ending in id/invoiceImageView, so
    // the message points to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it. The failure propagates out of bind or
    // inflate to whoever called them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
