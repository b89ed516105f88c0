/*
 * Binds one hometown list row: a LinearLayout root with four text views, held as final fields.
 * inflate builds the row from the hometown item layout, optionally adds it to a parent, and passes
 * it to bind. bind finds each text view under the root or throws with the name of the first id it
 * could not find.
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalneto.tinfoilhat.R;

public final class ListItemHometownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bundesland;

  @NonNull
  public final TextView coords;

  @NonNull
  public final TextView land;

  @NonNull
  public final TextView town;

  private ListItemHometownBinding(@NonNull LinearLayout rootView, @NonNull TextView bundesland,
      @NonNull TextView coords, @NonNull TextView land, @NonNull TextView town) {
    this.rootView = rootView;
    this.bundesland = bundesland;
    this.coords = coords;
    this.land = land;
    this.town = town;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHometownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row keeps default layout parameters; inside a list the three-argument
    // overload with the list as parent is what applies the list's parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHometownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attaching is wanted; the manual addView below does
    // the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_hometown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHometownBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checked in order bundesland, coords, land, town; only the first missing one is named.
      id = R.id.bundesland;
      TextView bundesland = ViewBindings.findChildViewById(rootView, id);
      if (bundesland == null) {
        break missingId;
      }

      id = R.id.coords;
      TextView coords = ViewBindings.findChildViewById(rootView, id);
      if (coords == null) {
        break missingId;
      }

      id = R.id.land;
      TextView land = ViewBindings.findChildViewById(rootView, id);
      if (land == null) {
        break missingId;
      }

      id = R.id.town;
      TextView town = ViewBindings.findChildViewById(rootView, id);
      if (town == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException before any
      // binding is returned.
      return new ListItemHometownBinding((LinearLayout) rootView, bundesland, coords, land, town);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
