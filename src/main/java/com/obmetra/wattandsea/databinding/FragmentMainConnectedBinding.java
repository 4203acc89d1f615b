/*
 * Binds the fragment_main_connected layout, which carries the same four named views as
 * fragment_main plus a Guideline. inflate builds the tree and passes its root to bind. bind looks
 * up five descendants by id in a fixed order and returns an instance only when all five exist;
 * otherwise it throws, naming the first one absent. No public field duplicates the root, so it is
 * reachable only through getRoot.
 */
package com.obmetra.wattandsea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obmetra.wattandsea.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentMainConnectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once bind returns, like every public field of this class.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final GifImageView monitoringAnimationView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only caller is bind, after all five lookups have succeeded.
   */
  private FragmentMainConnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull GifImageView monitoringAnimationView,
      @NonNull TextView statusTextView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.guideline = guideline;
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
  public static FragmentMainConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and adding is done below. This means a true attachToParent needs a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_main_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainConnectedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first. A layout lacking the guideline reports guideline in the message even if
      // other views are missing too.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Each later lookup runs only if every earlier one found its view, so id always ends at the
      // earliest missing entry.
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

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, even though every lookup has passed.
      return new FragmentMainConnectedBinding((ConstraintLayout) rootView, guideline,
          monitoringAnimationView, statusTextView, tabLayout, viewPager);
    }
    // Builds the message from the resource name of the first missing id, so a missing tabLayout
    // yields a name ending in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
