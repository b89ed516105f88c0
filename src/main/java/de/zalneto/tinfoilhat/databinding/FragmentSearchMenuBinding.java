/*
 * Wraps the search menu layout, a LinearLayout root holding a SlowViewPager and a BadgeTabLayout,
 * in typed references. Both inflate overloads load the layout, optionally attach it, then hand it
 * to bind, which looks each child up by id and either builds the holder or throws
 * NullPointerException naming the first id not found.
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalneto.tinfoilhat.R;
import de.zalneto.tinfoilhat.Utils.BadgeTabLayout;
import de.zalneto.tinfoilhat.Utils.SlowViewPager;

public final class FragmentSearchMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlowViewPager myTabPager;

  @NonNull
  public final BadgeTabLayout tabLayout;

  private FragmentSearchMenuBinding(@NonNull LinearLayout rootView,
      @NonNull SlowViewPager myTabPager, @NonNull BadgeTabLayout tabLayout) {
    this.rootView = rootView;
    this.myTabPager = myTabPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs; parent, when
    // given, only supplies layout params, and the view is added to it just below.
    View root = inflater.inflate(R.layout.fragment_search_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the missing view;
    // only the path where both lookups succeed returns.
    missingId: {
      id = R.id.my_tab_pager;
      SlowViewPager myTabPager = ViewBindings.findChildViewById(rootView, id);
      if (myTabPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      BadgeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSearchMenuBinding((LinearLayout) rootView, myTabPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
