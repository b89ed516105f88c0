/*
 * Binds the guillotine menu layout: a LinearLayout root holding two images, ten link rows, a
 * toolbar and a version label, each exposed as a final field. Both inflate overloads inflate the
 * guillotine layout and pass its root to bind. bind looks up all fourteen children under that root
 * and hands them to the private constructor. If any child is absent it throws instead, so a
 * binding always holds every view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalneto.tinfoilhat.R;

public final class GuillotineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final ImageView guillotineHamburger;

  @NonNull
  public final LinearLayout link1;

  @NonNull
  public final LinearLayout link10;

  @NonNull
  public final LinearLayout link2;

  @NonNull
  public final LinearLayout link3;

  @NonNull
  public final LinearLayout link4;

  @NonNull
  public final LinearLayout link5;

  @NonNull
  public final LinearLayout link6;

  @NonNull
  public final LinearLayout link7;

  @NonNull
  public final LinearLayout link8;

  @NonNull
  public final LinearLayout link9;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView version;

  /**
   * Parameters follow the same order as the lookups in bind, with link10 between link1 and link2,
   * so a new view must be added consistently in both places.
   */
  private GuillotineBinding(@NonNull LinearLayout rootView, @NonNull ImageView facebook,
      @NonNull ImageView guillotineHamburger, @NonNull LinearLayout link1,
      @NonNull LinearLayout link10, @NonNull LinearLayout link2, @NonNull LinearLayout link3,
      @NonNull LinearLayout link4, @NonNull LinearLayout link5, @NonNull LinearLayout link6,
      @NonNull LinearLayout link7, @NonNull LinearLayout link8, @NonNull LinearLayout link9,
      @NonNull Toolbar toolbar, @NonNull TextView version) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.guillotineHamburger = guillotineHamburger;
    this.link1 = link1;
    this.link10 = link10;
    this.link2 = link2;
    this.link3 = link3;
    this.link4 = link4;
    this.link5 = link5;
    this.link6 = link6;
    this.link7 = link7;
    this.link8 = link8;
    this.link9 = link9;
    this.toolbar = toolbar;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuillotineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no parent layout parameters and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuillotineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; it is added by hand only when asked,
    // which keeps the return value the root view in both cases. Calling with attachToParent true
    // and a null parent fails at addView.
    View root = inflater.inflate(R.layout.guillotine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuillotineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The first missing id in this order is the one reported: if link2 and link5 are both
      // absent, the message names link2, and link10 is checked before either.
      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.guillotine_hamburger;
      ImageView guillotineHamburger = ViewBindings.findChildViewById(rootView, id);
      if (guillotineHamburger == null) {
        break missingId;
      }

      id = R.id.link1;
      LinearLayout link1 = ViewBindings.findChildViewById(rootView, id);
      if (link1 == null) {
        break missingId;
      }

      id = R.id.link10;
      LinearLayout link10 = ViewBindings.findChildViewById(rootView, id);
      if (link10 == null) {
        break missingId;
      }

      id = R.id.link2;
      LinearLayout link2 = ViewBindings.findChildViewById(rootView, id);
      if (link2 == null) {
        break missingId;
      }

      id = R.id.link3;
      LinearLayout link3 = ViewBindings.findChildViewById(rootView, id);
      if (link3 == null) {
        break missingId;
      }

      id = R.id.link4;
      LinearLayout link4 = ViewBindings.findChildViewById(rootView, id);
      if (link4 == null) {
        break missingId;
      }

      id = R.id.link5;
      LinearLayout link5 = ViewBindings.findChildViewById(rootView, id);
      if (link5 == null) {
        break missingId;
      }

      id = R.id.link6;
      LinearLayout link6 = ViewBindings.findChildViewById(rootView, id);
      if (link6 == null) {
        break missingId;
      }

      id = R.id.link7;
      LinearLayout link7 = ViewBindings.findChildViewById(rootView, id);
      if (link7 == null) {
        break missingId;
      }

      id = R.id.link8;
      LinearLayout link8 = ViewBindings.findChildViewById(rootView, id);
      if (link8 == null) {
        break missingId;
      }

      id = R.id.link9;
      LinearLayout link9 = ViewBindings.findChildViewById(rootView, id);
      if (link9 == null) {
        break missingId;
      }

      // This is the appcompat Toolbar; if the view with this id is a different class, the
      // assignment throws a ClassCastException instead of reaching the missing-view error.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new GuillotineBinding((LinearLayout) rootView, facebook, guillotineHamburger, link1,
          link10, link2, link3, link4, link5, link6, link7, link8, link9, toolbar, version);
    }
    // getResourceName gives the id's package:type/entry name, so the message matches the id as
    // written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
