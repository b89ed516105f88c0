/*
 * Binds the fragment_update layout, a CardView root with a banner, a button, a close image and two
 * text views, to typed fields. Callers get a binding from inflate, which builds the layout and
 * passes the root to bind, or by calling bind on an existing root. bind throws as soon as one
 * expected child is absent, so every field of a returned binding is set.
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalneto.tinfoilhat.R;

public final class FragmentUpdateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView banner;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView cardlistItem;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView head;

  private FragmentUpdateBinding(@NonNull CardView rootView, @NonNull TextView banner,
      @NonNull Button button, @NonNull CardView cardlistItem, @NonNull ImageView close,
      @NonNull TextView content1, @NonNull TextView head) {
    this.rootView = rootView;
    this.banner = banner;
    this.button = button;
    this.cardlistItem = cardlistItem;
    this.close = close;
    this.content1 = content1;
    this.head = head;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_update, parent, false);
    // With attachToParent true, parent must be non-null. The root is added before bind runs, so an
    // absent view throws only after the attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is reused as cardlistItem, so this field and getRoot() are one object. The cast
      // fails with ClassCastException for a non-CardView root, but only after banner and button
      // were found.
      CardView cardlistItem = (CardView) rootView;

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      return new FragmentUpdateBinding((CardView) rootView, banner, button, cardlistItem, close,
          content1, head);
    }
    // Reports the first absent view in lookup order: banner, button, close, content1, head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
