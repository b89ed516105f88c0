/*
 * Holds typed references to the views of the fragment_spirituell layout, so callers read them as
 * fields instead of looking each one up. A binding comes either from inflate, which builds the
 * layout and passes its root to bind, or from calling bind on a root that already exists. bind
 * looks up every expected child by id in a fixed order and throws on the first one it cannot find,
 * so a returned binding always has every field set and bind never returns null. The root must be a
 * ScrollView, and the binding exposes it only through getRoot.
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalneto.tinfoilhat.R;

public final class FragmentSpirituellBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it already typed as ScrollView, narrowed by the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText about;

  @NonNull
  public final EditText andere;

  @NonNull
  public final Button button;

  /**
   * The thirty check boxes check1 to check30 are separate fields with no array or list joining
   * them, so code that walks all of them has to name each one.
   */
  @NonNull
  public final CheckBox check1;

  @NonNull
  public final CheckBox check10;

  @NonNull
  public final CheckBox check11;

  @NonNull
  public final CheckBox check12;

  @NonNull
  public final CheckBox check13;

  @NonNull
  public final CheckBox check14;

  @NonNull
  public final CheckBox check15;

  @NonNull
  public final CheckBox check16;

  @NonNull
  public final CheckBox check17;

  @NonNull
  public final CheckBox check18;

  @NonNull
  public final CheckBox check19;

  @NonNull
  public final CheckBox check2;

  @NonNull
  public final CheckBox check20;

  @NonNull
  public final CheckBox check21;

  @NonNull
  public final CheckBox check22;

  @NonNull
  public final CheckBox check23;

  @NonNull
  public final CheckBox check24;

  @NonNull
  public final CheckBox check25;

  @NonNull
  public final CheckBox check26;

  @NonNull
  public final CheckBox check27;

  @NonNull
  public final CheckBox check28;

  @NonNull
  public final CheckBox check29;

  @NonNull
  public final CheckBox check3;

  @NonNull
  public final CheckBox check30;

  @NonNull
  public final CheckBox check4;

  @NonNull
  public final CheckBox check5;

  @NonNull
  public final CheckBox check6;

  @NonNull
  public final CheckBox check7;

  @NonNull
  public final CheckBox check8;

  @NonNull
  public final CheckBox check9;

  @NonNull
  public final TextView count;

  /**
   * The field siteNo corresponds to the resource id site_no; renaming that id in the layout
   * changes R.id.site_no, which bind uses.
   */
  @NonNull
  public final TextView siteNo;

  /**
   * Parameters follow the field order, which sorts the check boxes as text (check1, check10 …
   * check19, check2, check20 …) rather than by number. Two swapped CheckBox arguments still
   * compile because they share a type, so this order must stay in step with the call at the end of
   * bind.
   */
  private FragmentSpirituellBinding(@NonNull ScrollView rootView, @NonNull EditText about,
      @NonNull EditText andere, @NonNull Button button, @NonNull CheckBox check1,
      @NonNull CheckBox check10, @NonNull CheckBox check11, @NonNull CheckBox check12,
      @NonNull CheckBox check13, @NonNull CheckBox check14, @NonNull CheckBox check15,
      @NonNull CheckBox check16, @NonNull CheckBox check17, @NonNull CheckBox check18,
      @NonNull CheckBox check19, @NonNull CheckBox check2, @NonNull CheckBox check20,
      @NonNull CheckBox check21, @NonNull CheckBox check22, @NonNull CheckBox check23,
      @NonNull CheckBox check24, @NonNull CheckBox check25, @NonNull CheckBox check26,
      @NonNull CheckBox check27, @NonNull CheckBox check28, @NonNull CheckBox check29,
      @NonNull CheckBox check3, @NonNull CheckBox check30, @NonNull CheckBox check4,
      @NonNull CheckBox check5, @NonNull CheckBox check6, @NonNull CheckBox check7,
      @NonNull CheckBox check8, @NonNull CheckBox check9, @NonNull TextView count,
      @NonNull TextView siteNo) {
    this.rootView = rootView;
    this.about = about;
    this.andere = andere;
    this.button = button;
    this.check1 = check1;
    this.check10 = check10;
    this.check11 = check11;
    this.check12 = check12;
    this.check13 = check13;
    this.check14 = check14;
    this.check15 = check15;
    this.check16 = check16;
    this.check17 = check17;
    this.check18 = check18;
    this.check19 = check19;
    this.check2 = check2;
    this.check20 = check20;
    this.check21 = check21;
    this.check22 = check22;
    this.check23 = check23;
    this.check24 = check24;
    this.check25 = check25;
    this.check26 = check26;
    this.check27 = check27;
    this.check28 = check28;
    this.check29 = check29;
    this.check3 = check3;
    this.check30 = check30;
    this.check4 = check4;
    this.check5 = check5;
    this.check6 = check6;
    this.check7 = check7;
    this.check8 = check8;
    this.check9 = check9;
    this.count = count;
    this.siteNo = siteNo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpirituellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpirituellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. When LayoutInflater
    // attaches, it returns the parent instead of the layout's top view, which would break the
    // ScrollView cast in bind.
    View root = inflater.inflate(R.layout.fragment_spirituell, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a layout lacking a required view throws only after
    // it has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSpirituellBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup. When a lookup fails, the break leaves the block with id
    // still naming that view, and the code after the block turns it into the error message.
    int id;
    // Labeled block used as a single exit for every failed lookup. Each break skips the remaining
    // lookups and the return and lands on the throw below, so reaching the end of the block always
    // means some view was absent.
    missingId: {
      id = R.id.about;
      // ViewBindings.findChildViewById searches only beneath rootView, and it returns null when no
      // descendant has the id or when rootView is not a ViewGroup. A view of the wrong class under
      // this id fails with ClassCastException at the assignment, not through the break.
      EditText about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.andere;
      EditText andere = ViewBindings.findChildViewById(rootView, id);
      if (andere == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.check1;
      CheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check10;
      CheckBox check10 = ViewBindings.findChildViewById(rootView, id);
      if (check10 == null) {
        break missingId;
      }

      id = R.id.check11;
      CheckBox check11 = ViewBindings.findChildViewById(rootView, id);
      if (check11 == null) {
        break missingId;
      }

      id = R.id.check12;
      CheckBox check12 = ViewBindings.findChildViewById(rootView, id);
      if (check12 == null) {
        break missingId;
      }

      id = R.id.check13;
      CheckBox check13 = ViewBindings.findChildViewById(rootView, id);
      if (check13 == null) {
        break missingId;
      }

      id = R.id.check14;
      CheckBox check14 = ViewBindings.findChildViewById(rootView, id);
      if (check14 == null) {
        break missingId;
      }

      id = R.id.check15;
      CheckBox check15 = ViewBindings.findChildViewById(rootView, id);
      if (check15 == null) {
        break missingId;
      }

      id = R.id.check16;
      CheckBox check16 = ViewBindings.findChildViewById(rootView, id);
      if (check16 == null) {
        break missingId;
      }

      id = R.id.check17;
      CheckBox check17 = ViewBindings.findChildViewById(rootView, id);
      if (check17 == null) {
        break missingId;
      }

      id = R.id.check18;
      CheckBox check18 = ViewBindings.findChildViewById(rootView, id);
      if (check18 == null) {
        break missingId;
      }

      id = R.id.check19;
      CheckBox check19 = ViewBindings.findChildViewById(rootView, id);
      if (check19 == null) {
        break missingId;
      }

      // Lookups follow the same text order as the fields, so check2 is looked up after check19 and
      // before check20. If check2 and check20 are both absent, this break fires first and the
      // error names check2.
      id = R.id.check2;
      CheckBox check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check20;
      CheckBox check20 = ViewBindings.findChildViewById(rootView, id);
      if (check20 == null) {
        break missingId;
      }

      id = R.id.check21;
      CheckBox check21 = ViewBindings.findChildViewById(rootView, id);
      if (check21 == null) {
        break missingId;
      }

      id = R.id.check22;
      CheckBox check22 = ViewBindings.findChildViewById(rootView, id);
      if (check22 == null) {
        break missingId;
      }

      id = R.id.check23;
      CheckBox check23 = ViewBindings.findChildViewById(rootView, id);
      if (check23 == null) {
        break missingId;
      }

      id = R.id.check24;
      CheckBox check24 = ViewBindings.findChildViewById(rootView, id);
      if (check24 == null) {
        break missingId;
      }

      id = R.id.check25;
      CheckBox check25 = ViewBindings.findChildViewById(rootView, id);
      if (check25 == null) {
        break missingId;
      }

      id = R.id.check26;
      CheckBox check26 = ViewBindings.findChildViewById(rootView, id);
      if (check26 == null) {
        break missingId;
      }

      id = R.id.check27;
      CheckBox check27 = ViewBindings.findChildViewById(rootView, id);
      if (check27 == null) {
        break missingId;
      }

      id = R.id.check28;
      CheckBox check28 = ViewBindings.findChildViewById(rootView, id);
      if (check28 == null) {
        break missingId;
      }

      id = R.id.check29;
      CheckBox check29 = ViewBindings.findChildViewById(rootView, id);
      if (check29 == null) {
        break missingId;
      }

      id = R.id.check3;
      CheckBox check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.check30;
      CheckBox check30 = ViewBindings.findChildViewById(rootView, id);
      if (check30 == null) {
        break missingId;
      }

      id = R.id.check4;
      CheckBox check4 = ViewBindings.findChildViewById(rootView, id);
      if (check4 == null) {
        break missingId;
      }

      id = R.id.check5;
      CheckBox check5 = ViewBindings.findChildViewById(rootView, id);
      if (check5 == null) {
        break missingId;
      }

      id = R.id.check6;
      CheckBox check6 = ViewBindings.findChildViewById(rootView, id);
      if (check6 == null) {
        break missingId;
      }

      id = R.id.check7;
      CheckBox check7 = ViewBindings.findChildViewById(rootView, id);
      if (check7 == null) {
        break missingId;
      }

      id = R.id.check8;
      CheckBox check8 = ViewBindings.findChildViewById(rootView, id);
      if (check8 == null) {
        break missingId;
      }

      id = R.id.check9;
      CheckBox check9 = ViewBindings.findChildViewById(rootView, id);
      if (check9 == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.site_no;
      TextView siteNo = ViewBindings.findChildViewById(rootView, id);
      if (siteNo == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. A root that is not a ScrollView throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new FragmentSpirituellBinding((ScrollView) rootView, about, andere, button, check1,
          check10, check11, check12, check13, check14, check15, check16, check17, check18, check19,
          check2, check20, check21, check22, check23, check24, check25, check26, check27, check28,
          check29, check3, check30, check4, check5, check6, check7, check8, check9, count, siteNo);
    }
    // Reached only through a break. getResourceName gives a name of the form package:type/entry,
    // so an absent about view yields a message ending in id/about.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
