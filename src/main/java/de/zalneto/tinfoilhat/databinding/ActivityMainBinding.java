/*
 * Binds the activity_main layout to typed fields. The inflate methods inflate the layout and pass
 * its root to bind, which looks up every required child by id inside one labeled block. The first
 * lookup that comes back null breaks out, and the id variable still holds that id, so the
 * exception names the missing view. When all are found, the private constructor stores them in
 * final fields. The root view must be a RelativeLayout, since bind casts it twice.
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalneto.tinfoilhat.R;

/**
 * A Data Binding class implementing {@link androidx.viewbinding.ViewBinding} to access the layout's views.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; the root field holds the same object.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageButton button1;

  public final LinearLayout button1layout;

  public final AppCompatImageButton button2;

  public final LinearLayout button2layout;

  public final AppCompatImageButton button3;

  /**
   * Unlike the other button layouts this one is a RelativeLayout, so the view with that id must be
   * one or the assignment in bind throws ClassCastException.
   */
  public final RelativeLayout button3layout;

  public final AppCompatImageButton button4;

  public final LinearLayout button4layout;

  public final TextView dialogUnreadBubble;

  public final FrameLayout fragmentContainer;

  public final ImageView guillotineHamburger;

  public final RelativeLayout help;

  public final TextView infoHelp;

  public final ProgressBar loginProgress;

  public final LinearLayout navigation;

  /**
   * Not looked up by id: bind sets it to the root view itself.
   */
  public final RelativeLayout root;

  public final ImageView selected1;

  public final ImageView selected2;

  public final ImageView selected3;

  public final ImageView selected4;

  public final Toolbar toolbar;

  public final TextView understood;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private ActivityMainBinding(RelativeLayout rootView, AppCompatImageButton button1,
      LinearLayout button1layout, AppCompatImageButton button2, LinearLayout button2layout,
      AppCompatImageButton button3, RelativeLayout button3layout, AppCompatImageButton button4,
      LinearLayout button4layout, TextView dialogUnreadBubble, FrameLayout fragmentContainer,
      ImageView guillotineHamburger, RelativeLayout help, TextView infoHelp,
      ProgressBar loginProgress, LinearLayout navigation, RelativeLayout root, ImageView selected1,
      ImageView selected2, ImageView selected3, ImageView selected4, Toolbar toolbar,
      TextView understood) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button1layout = button1layout;
    this.button2 = button2;
    this.button2layout = button2layout;
    this.button3 = button3;
    this.button3layout = button3layout;
    this.button4 = button4;
    this.button4layout = button4layout;
    this.dialogUnreadBubble = dialogUnreadBubble;
    this.fragmentContainer = fragmentContainer;
    this.guillotineHamburger = guillotineHamburger;
    this.help = help;
    this.infoHelp = infoHelp;
    this.loginProgress = loginProgress;
    this.navigation = navigation;
    this.root = root;
    this.selected1 = selected1;
    this.selected2 = selected2;
    this.selected3 = selected3;
    this.selected4 = selected4;
    this.toolbar = toolbar;
    this.understood = understood;
  }

  @Override
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout, narrowing the View return type of ViewBinding.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand, so attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block past the return at its end and falls through to the exception
    // below.
    missingId: {
      // Lookups run in a fixed order, so with several views absent the first in this order is
      // reported.
      id = R.id.button1;
      // ViewBindings.findChildViewById searches the views inside rootView for this id and returns
      // null if none matches.
      AppCompatImageButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button1layout;
      LinearLayout button1layout = ViewBindings.findChildViewById(rootView, id);
      if (button1layout == null) {
        break missingId;
      }

      id = R.id.button2;
      AppCompatImageButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button2layout;
      LinearLayout button2layout = ViewBindings.findChildViewById(rootView, id);
      if (button2layout == null) {
        break missingId;
      }

      id = R.id.button3;
      AppCompatImageButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button3layout;
      RelativeLayout button3layout = ViewBindings.findChildViewById(rootView, id);
      if (button3layout == null) {
        break missingId;
      }

      id = R.id.button4;
      AppCompatImageButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button4layout;
      LinearLayout button4layout = ViewBindings.findChildViewById(rootView, id);
      if (button4layout == null) {
        break missingId;
      }

      id = R.id.dialogUnreadBubble;
      TextView dialogUnreadBubble = ViewBindings.findChildViewById(rootView, id);
      if (dialogUnreadBubble == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guillotine_hamburger;
      ImageView guillotineHamburger = ViewBindings.findChildViewById(rootView, id);
      if (guillotineHamburger == null) {
        break missingId;
      }

      id = R.id.help;
      RelativeLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.infoHelp;
      TextView infoHelp = ViewBindings.findChildViewById(rootView, id);
      if (infoHelp == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.navigation;
      LinearLayout navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // Taken straight from rootView rather than by id, so it cannot be absent; a root of another
      // type throws ClassCastException here.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.selected1;
      ImageView selected1 = ViewBindings.findChildViewById(rootView, id);
      if (selected1 == null) {
        break missingId;
      }

      id = R.id.selected2;
      ImageView selected2 = ViewBindings.findChildViewById(rootView, id);
      if (selected2 == null) {
        break missingId;
      }

      id = R.id.selected3;
      ImageView selected3 = ViewBindings.findChildViewById(rootView, id);
      if (selected3 == null) {
        break missingId;
      }

      id = R.id.selected4;
      ImageView selected4 = ViewBindings.findChildViewById(rootView, id);
      if (selected4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.understood;
      TextView understood = ViewBindings.findChildViewById(rootView, id);
      if (understood == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; argument order must match the constructor's
      // parameter order.
      return new ActivityMainBinding((RelativeLayout) rootView, button1, button1layout, button2,
          button2layout, button3, button3layout, button4, button4layout, dialogUnreadBubble,
          fragmentContainer, guillotineHamburger, help, infoHelp, loginProgress, navigation, root,
          selected1, selected2, selected3, selected4, toolbar, understood);
    }
    // getResourceName gives the full name, e.g. "de.zalneto.tinfoilhat:id/toolbar" when the
    // toolbar is not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lost a view errors at bind time instead of handing back
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
