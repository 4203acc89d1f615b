package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

/**
 * A view binding class for the layout resource R.layout.content_converter.
 */
public final class ContentConverterBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bluetoothStateTextView;

  @NonNull
  public final RecyclerView converterRecyclerView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageView noConverterImageView;

  private ContentConverterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bluetoothStateTextView, @NonNull RecyclerView converterRecyclerView,
      @NonNull TextView headerTextView, @NonNull ImageView noConverterImageView) {
    this.rootView = rootView;
    this.bluetoothStateTextView = bluetoothStateTextView;
    this.converterRecyclerView = converterRecyclerView;
    this.headerTextView = headerTextView;
    this.noConverterImageView = noConverterImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view from the layout resource.
   */
  @NonNull
  public static ContentConverterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root element are ignored.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view from the layout resource and binds it. Optionally calls
   * {@link android.view.ViewGroup#addView(android.view.View)} on the {@code parent} using the
   * {@code attachToParent} value.
   * @param attachToParent Whether the inflated view should be attached to {@code parent}.
   */
  @NonNull
  public static ContentConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this root and the caller chooses whether to add
    // it.
    View root = inflater.inflate(R.layout.content_converter, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code rootView} to an existing {@code ContentConverterBinding}.
   * We encourage using {@link
   * ContentConverterBinding#inflate(android.view.LayoutInflater, ViewGroup, boolean)} unless a
   * pre-inflated {@code rootView} is available.
   *
   * @throws NullPointerException if one or more views is {@code null}.
   */
  @NonNull
  public static ContentConverterBinding bind(@NonNull View rootView) {
    TextView bluetoothStateTextView;
    RecyclerView converterRecyclerView;
    TextView headerTextView;
    ImageView noConverterImageView;
    int id;
    // All four views are required. They are looked up in this order and the first one not found is
    // named in the exception.
    missingId: {
      id = R.id.bluetoothStateTextView;
      bluetoothStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothStateTextView == null) {
        break missingId;
      }

      id = R.id.converterRecyclerView;
      converterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (converterRecyclerView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.noConverterImageView;
      // The result is cast to the declared type on assignment, so a view with this id of another
      // type throws ClassCastException rather than breaking.
      noConverterImageView = ViewBindings.findChildViewById(rootView, id);
      if (noConverterImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, which also applies when
      // this layout is reached through the activity binding.
      return new ContentConverterBinding((ConstraintLayout) rootView, bluetoothStateTextView,
          converterRecyclerView, headerTextView, noConverterImageView);
    }
    // The message carries the resource name of the failed id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
