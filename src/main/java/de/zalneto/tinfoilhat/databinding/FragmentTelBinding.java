/*
 * Binds the views of the fragment_tel layout, whose root is a CardView, to typed fields. inflate
 * builds the layout, leaves attachment to its own addView step, and hands the root to bind; bind
 * can also be called on an existing root. bind looks up each child id in turn and throws
 * NullPointerException naming the first id it cannot find. Otherwise it returns a binding whose
 * fields are all non-null.
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalneto.tinfoilhat.R;

public final class FragmentTelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView banner;

  /**
   * Same object as rootView: this field and getRoot() are two names for one CardView.
   */
  @NonNull
  public final CardView cardlistItem;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView info;

  @NonNull
  public final EditText tel;

  /**
   * Unlike tel and tel2, tel1 is a spinner, so it holds a chosen item rather than typed text.
   */
  @NonNull
  public final AppCompatSpinner tel1;

  @NonNull
  public final EditText tel2;

  @NonNull
  public final Button telButton;

  private FragmentTelBinding(@NonNull CardView rootView, @NonNull TextView banner,
      @NonNull CardView cardlistItem, @NonNull ImageView close, @NonNull EditText code,
      @NonNull TextView divider, @NonNull TextView headline, @NonNull TextView info,
      @NonNull EditText tel, @NonNull AppCompatSpinner tel1, @NonNull EditText tel2,
      @NonNull Button telButton) {
    this.rootView = rootView;
    this.banner = banner;
    this.cardlistItem = cardlistItem;
    this.close = close;
    this.code = code;
    this.divider = divider;
    this.headline = headline;
    this.info = info;
    this.tel = tel;
    this.tel1 = tel1;
    this.tel2 = tel2;
    this.telButton = telButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's CardView rather than parent.
    // The root is attached afterwards only if asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Taken from rootView by a cast, with no lookup and no null check, because findChildViewById
      // only searches below the root. The cast throws ClassCastException for a non-CardView root,
      // once banner has been found but before the remaining lookups run.
      CardView cardlistItem = (CardView) rootView;

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.tel;
      EditText tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      id = R.id.tel1;
      AppCompatSpinner tel1 = ViewBindings.findChildViewById(rootView, id);
      if (tel1 == null) {
        break missingId;
      }

      id = R.id.tel2;
      EditText tel2 = ViewBindings.findChildViewById(rootView, id);
      if (tel2 == null) {
        break missingId;
      }

      // Resource id tel_button is bound to the field telButton.
      id = R.id.tel_button;
      Button telButton = ViewBindings.findChildViewById(rootView, id);
      if (telButton == null) {
        break missingId;
      }

      return new FragmentTelBinding((CardView) rootView, banner, cardlistItem, close, code, divider,
          headline, info, tel, tel1, tel2, telButton);
    }
    // id still holds the value from the failed lookup, so the message names that view; an absent
    // close view, for example, gives a name ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
