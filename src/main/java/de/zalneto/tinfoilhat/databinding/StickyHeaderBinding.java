/*
 * Binds a header layout whose LinearLayout root carries an icon and a text view. inflate creates
 * the header and defers to bind, which takes the root itself as the heading and looks up only the
 * two children. A missing child makes bind throw with that child's resource name.
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalneto.tinfoilhat.R;

public final class StickyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as the private root, since bind uses the root as the heading.
   */
  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private StickyHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout heading,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.heading = heading;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView, because attaching is done by hand
    // after inflating with attachToRoot false.
    View root = inflater.inflate(R.layout.sticky_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The heading is the root view itself, so it needs no lookup and can never be the missing
      // view; a root that is not a LinearLayout fails on this cast instead.
      LinearLayout heading = (LinearLayout) rootView;

      // If both icon and text are absent, only icon is reported.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new StickyHeaderBinding((LinearLayout) rootView, heading, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
