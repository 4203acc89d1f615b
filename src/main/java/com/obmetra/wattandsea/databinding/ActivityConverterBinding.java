/*
 * Wraps the converter screen's inflated view tree and holds typed references to its toolbar, its
 * progress view and a nested content binding. Callers get an instance from either inflate
 * overload, which inflates the layout and passes it to bind, or from bind itself when they already
 * have a tree. bind resolves every required child once and throws if any is absent.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmetra.wattandsea.R;

public final class ActivityConverterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentConverterBinding contentConverter;

  @NonNull
  public final CoordinatorLayout progressView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityConverterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentConverterBinding contentConverter,
      @NonNull CoordinatorLayout progressView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentConverter = contentConverter;
    this.progressView = progressView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without attaching the
    // view; attaching happens below, and passing true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_converter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConverterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id naming the
    // first child that was not found; a missing toolbar, for example, reports R.id.toolbar.
    missingId: {
      id = R.id.contentConverter;
      View contentConverter = ViewBindings.findChildViewById(rootView, id);
      if (contentConverter == null) {
        break missingId;
      }
      // The nested binding runs its own checks here, so a view missing inside the content layout
      // throws from that bind before progressView is looked up.
      ContentConverterBinding binding_contentConverter = ContentConverterBinding.bind(contentConverter);

      id = R.id.progressView;
      CoordinatorLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityConverterBinding((CoordinatorLayout) rootView, binding_contentConverter,
          progressView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
