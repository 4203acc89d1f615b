/*
 * Binds the fragment_main layout. inflate builds the view tree, and bind collects the root and
 * four named descendants into final fields, or throws if one is missing. Unlike the other
 * bindings, one public field here is the root itself rather than a descendant, so
 * mainFragmentConstraintLayout and getRoot return the same object.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obmetra.wattandsea.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind assigns the cast root to both. Changes made through
   * either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout mainFragmentConstraintLayout;

  @NonNull
  public final GifImageView monitoringAnimationView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only caller is bind, after every lookup has returned a non-null view.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainFragmentConstraintLayout,
      @NonNull GifImageView monitoringAnimationView, @NonNull TextView statusTextView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.mainFragmentConstraintLayout = mainFragmentConstraintLayout;
    this.monitoringAnimationView = monitoringAnimationView;
    this.statusTextView = statusTextView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually applies the parent's layout
    // params, while attaching happens only when asked. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root by cast rather than by lookup, so no missing-id check covers it. A
      // root of another type throws ClassCastException before any lookup runs.
      ConstraintLayout mainFragmentConstraintLayout = (ConstraintLayout) rootView;

      // Checked in this order. If statusTextView and viewPager are both absent, id stops at
      // R.id.statusTextView, and only that name appears in the message.
      id = R.id.monitoringAnimationView;
      GifImageView monitoringAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (monitoringAnimationView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMainBinding((ConstraintLayout) rootView, mainFragmentConstraintLayout,
          monitoringAnimationView, statusTextView, tabLayout, viewPager);
    }
    // Converts the failing id to its resource name for the exception message, such as one ending
    // in id/tabLayout when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
