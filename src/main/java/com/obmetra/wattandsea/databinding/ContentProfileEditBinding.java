/*
 * Gives typed access to the views of the profile edit form. Both inflate methods build the view
 * tree from the layout and pass it to bind, which looks up each child by ID and packs the results
 * into one immutable holder. The holder keeps the ConstraintLayout root plus one final field per
 * widget: battery options, boat details, product and converter choices, contact details and the
 * invoice controls. bind either returns a complete holder or throws, so every field of a returned
 * instance refers to a real view. The class sets no text, listener or adapter; callers do all of
 * that through the fields.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

/**
 * Instances come only from bind, through the private constructor, so no half-filled holder can
 * exist outside this class.
 */
public final class ContentProfileEditBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reachable only through getRoot, which the
   * ViewBinding interface requires, so the whole form can be passed to setContentView or added to
   * a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five battery checkboxes are independent CheckBox widgets, so nothing in this class stops
   * several being checked at once. Any rule limiting the choice lives outside this class.
   */
  @NonNull
  public final CheckBox battery12vCheckbox;

  @NonNull
  public final CheckBox battery24vCheckbox;

  @NonNull
  public final CheckBox battery48vCheckbox;

  @NonNull
  public final CheckBox batteryLithiumCheckbox;

  @NonNull
  public final CheckBox batteryPlombLeadCheckbox;

  @NonNull
  public final EditText boatNameEditText;

  /**
   * The radio group and the four boat type buttons are bound as separate fields. A caller can
   * query the group's checked ID or test each button directly. The binding itself does not record
   * which buttons sit inside the group.
   */
  @NonNull
  public final RadioGroup boatTypeRadioGroup;

  @NonNull
  public final RadioButton catamaranRadioButton;

  /**
   * No adapter is attached to any spinner here. Their items come from the layout or from code that
   * sets an adapter later.
   */
  @NonNull
  public final Spinner converterModelSpinner;

  @NonNull
  public final EditText converterSerialNumberEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final Spinner hydrogeneratorModelSpinner;

  /**
   * The invoice button and image view are not linked by this class. Click handling and image
   * loading are wired by the caller.
   */
  @NonNull
  public final Button invoiceButton;

  @NonNull
  public final ImageView invoiceImageView;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final Spinner legLengthSpinner;

  @NonNull
  public final RadioButton monohullRadioButton;

  @NonNull
  public final RadioButton otherRadioButton;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final Spinner productInstallerSpinner;

  /**
   * A plain EditText. No date format or parsing is enforced at this level, so whatever the user
   * types is what the caller reads.
   */
  @NonNull
  public final EditText purchaseDateEditText;

  @NonNull
  public final EditText resellerEditText;

  @NonNull
  public final EditText serialNumberEditText;

  @NonNull
  public final RadioButton trimaranRadioButton;

  /**
   * Stores each reference exactly as given. bind's call must match this parameter order argument
   * for argument: many neighbours share a type, so a swapped pair would still compile but point a
   * field at the wrong widget.
   */
  private ContentProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox battery12vCheckbox, @NonNull CheckBox battery24vCheckbox,
      @NonNull CheckBox battery48vCheckbox, @NonNull CheckBox batteryLithiumCheckbox,
      @NonNull CheckBox batteryPlombLeadCheckbox, @NonNull EditText boatNameEditText,
      @NonNull RadioGroup boatTypeRadioGroup, @NonNull RadioButton catamaranRadioButton,
      @NonNull Spinner converterModelSpinner, @NonNull EditText converterSerialNumberEditText,
      @NonNull EditText emailEditText, @NonNull EditText firstNameEditText,
      @NonNull Spinner hydrogeneratorModelSpinner, @NonNull Button invoiceButton,
      @NonNull ImageView invoiceImageView, @NonNull EditText lastNameEditText,
      @NonNull Spinner legLengthSpinner, @NonNull RadioButton monohullRadioButton,
      @NonNull RadioButton otherRadioButton, @NonNull EditText phoneEditText,
      @NonNull Spinner productInstallerSpinner, @NonNull EditText purchaseDateEditText,
      @NonNull EditText resellerEditText, @NonNull EditText serialNumberEditText,
      @NonNull RadioButton trimaranRadioButton) {
    this.rootView = rootView;
    this.battery12vCheckbox = battery12vCheckbox;
    this.battery24vCheckbox = battery24vCheckbox;
    this.battery48vCheckbox = battery48vCheckbox;
    this.batteryLithiumCheckbox = batteryLithiumCheckbox;
    this.batteryPlombLeadCheckbox = batteryPlombLeadCheckbox;
    this.boatNameEditText = boatNameEditText;
    this.boatTypeRadioGroup = boatTypeRadioGroup;
    this.catamaranRadioButton = catamaranRadioButton;
    this.converterModelSpinner = converterModelSpinner;
    this.converterSerialNumberEditText = converterSerialNumberEditText;
    this.emailEditText = emailEditText;
    this.firstNameEditText = firstNameEditText;
    this.hydrogeneratorModelSpinner = hydrogeneratorModelSpinner;
    this.invoiceButton = invoiceButton;
    this.invoiceImageView = invoiceImageView;
    this.lastNameEditText = lastNameEditText;
    this.legLengthSpinner = legLengthSpinner;
    this.monohullRadioButton = monohullRadioButton;
    this.otherRadioButton = otherRadioButton;
    this.phoneEditText = phoneEditText;
    this.productInstallerSpinner = productInstallerSpinner;
    this.purchaseDateEditText = purchaseDateEditText;
    this.resellerEditText = resellerEditText;
    this.serialNumberEditText = serialNumberEditText;
    this.trimaranRadioButton = trimaranRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root gets no layout params from a container, and the caller must
   * attach it itself.
   */
  @NonNull
  public static ContentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false during inflation, so the parent only supplies layout params, and the
   * root is added explicitly afterwards if asked. When attachToParent is true, parent must be
   * non-null, or parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ContentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in a fixed order, each through ViewBindings.findChildViewById, which
   * searches below rootView. Example: if the email field were absent, the first ten lookups
   * succeed, id becomes R.id.emailEditText, that lookup returns null, and the break skips every
   * later lookup and the constructor call.
   */
  @NonNull
  public static ContentProfileEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label gives every failed lookup one exit to the error code after the block. Success can
    // never fall through to that code, because the block ends in a return.
    missingId: {
      // id is reassigned before every lookup so that, after a break, it names exactly the view
      // that was not found.
      id = R.id.battery12vCheckbox;
      CheckBox battery12vCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (battery12vCheckbox == null) {
        break missingId;
      }

      id = R.id.battery24vCheckbox;
      CheckBox battery24vCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (battery24vCheckbox == null) {
        break missingId;
      }

      id = R.id.battery48vCheckbox;
      CheckBox battery48vCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (battery48vCheckbox == null) {
        break missingId;
      }

      id = R.id.batteryLithiumCheckbox;
      CheckBox batteryLithiumCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (batteryLithiumCheckbox == null) {
        break missingId;
      }

      id = R.id.batteryPlombLeadCheckbox;
      CheckBox batteryPlombLeadCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (batteryPlombLeadCheckbox == null) {
        break missingId;
      }

      id = R.id.boatNameEditText;
      EditText boatNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (boatNameEditText == null) {
        break missingId;
      }

      id = R.id.boatTypeRadioGroup;
      RadioGroup boatTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (boatTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.catamaranRadioButton;
      RadioButton catamaranRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (catamaranRadioButton == null) {
        break missingId;
      }

      id = R.id.converterModelSpinner;
      Spinner converterModelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (converterModelSpinner == null) {
        break missingId;
      }

      id = R.id.converterSerialNumberEditText;
      EditText converterSerialNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (converterSerialNumberEditText == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.hydrogeneratorModelSpinner;
      Spinner hydrogeneratorModelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (hydrogeneratorModelSpinner == null) {
        break missingId;
      }

      id = R.id.invoiceButton;
      Button invoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (invoiceButton == null) {
        break missingId;
      }

      id = R.id.invoiceImageView;
      ImageView invoiceImageView = ViewBindings.findChildViewById(rootView, id);
      if (invoiceImageView == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.legLengthSpinner;
      Spinner legLengthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (legLengthSpinner == null) {
        break missingId;
      }

      id = R.id.monohullRadioButton;
      RadioButton monohullRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (monohullRadioButton == null) {
        break missingId;
      }

      id = R.id.otherRadioButton;
      RadioButton otherRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (otherRadioButton == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.productInstallerSpinner;
      Spinner productInstallerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (productInstallerSpinner == null) {
        break missingId;
      }

      id = R.id.purchaseDateEditText;
      EditText purchaseDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDateEditText == null) {
        break missingId;
      }

      id = R.id.resellerEditText;
      EditText resellerEditText = ViewBindings.findChildViewById(rootView, id);
      if (resellerEditText == null) {
        break missingId;
      }

      id = R.id.serialNumberEditText;
      EditText serialNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberEditText == null) {
        break missingId;
      }

      id = R.id.trimaranRadioButton;
      RadioButton trimaranRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (trimaranRadioButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new ContentProfileEditBinding((ConstraintLayout) rootView, battery12vCheckbox,
          battery24vCheckbox, battery48vCheckbox, batteryLithiumCheckbox, batteryPlombLeadCheckbox,
          boatNameEditText, boatTypeRadioGroup, catamaranRadioButton, converterModelSpinner,
          converterSerialNumberEditText, emailEditText, firstNameEditText,
          hydrogeneratorModelSpinner, invoiceButton, invoiceImageView, lastNameEditText,
          legLengthSpinner, monohullRadioButton, otherRadioButton, phoneEditText,
          productInstallerSpinner, purchaseDateEditText, resellerEditText, serialNumberEditText,
          trimaranRadioButton);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full package,
    // type and entry name so the message names the view. It throws Resources.NotFoundException
    // itself if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract. A mismatched layout
    // therefore fails at binding time, not at the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
