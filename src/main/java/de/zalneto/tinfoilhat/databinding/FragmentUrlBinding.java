/*
 * Binds the fragment_url layout, a CardView root holding a banner, a close image and a WebView, to
 * typed fields. inflate builds the layout and hands its root to bind, which finds each child by id
 * and throws, naming the first one that is absent.
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalneto.tinfoilhat.R;

public final class FragmentUrlBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView banner;

  @NonNull
  public final CardView cardlistItem;

  @NonNull
  public final ImageView close;

  @NonNull
  public final WebView webview;

  private FragmentUrlBinding(@NonNull CardView rootView, @NonNull TextView banner,
      @NonNull CardView cardlistItem, @NonNull ImageView close, @NonNull WebView webview) {
    this.rootView = rootView;
    this.banner = banner;
    this.cardlistItem = cardlistItem;
    this.close = close;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the CardView itself. Attaching is
    // left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root doubles as cardlistItem, taken by a cast instead of a lookup, so this field and
      // getRoot() return the same CardView.
      CardView cardlistItem = (CardView) rootView;

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentUrlBinding((CardView) rootView, banner, cardlistItem, close, webview);
    }
    // With banner and close present but webview absent, id holds R.id.webview here, so the message
    // ends in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
