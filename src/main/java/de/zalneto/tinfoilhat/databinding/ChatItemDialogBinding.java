/*
 * Binds the chat_item_dialog layout to typed fields. inflate passes the inflated root to bind,
 * which looks up each required child by id inside a labeled block and throws naming the first id
 * not found. Otherwise the private constructor stores the views. The root view must be a
 * FrameLayout, because bind casts it to that type for both rootView and dialogRootLayout.
 */
package de.zalneto.tinfoilhat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.utils.ShapeImageView;

import de.zalneto.tinfoilhat.R;

/**
 * A Data Binding class implementing {@link androidx.viewbinding.ViewBinding} to access the layout's views.
 */
public final class ChatItemDialogBinding implements ViewBinding {
  /**
   * getRoot returns it; dialogRootLayout refers to the same object.
   */
  private final FrameLayout rootView;

  public final ShapeImageView dialogAvatar;

  public final RelativeLayout dialogContainer;

  public final TextView dialogDate;

  /**
   * Typed as plain View, so any view class with this id is accepted without a cast failure.
   */
  public final View dialogDivider;

  public final FrameLayout dialogDividerContainer;

  public final ImageView dialogHeart;

  public final TextView dialogLastMessage;

  public final ShapeImageView dialogLastMessageUserAvatar;

  public final TextView dialogName;

  public final FrameLayout dialogRootLayout;

  public final TextView dialogUnreadBubble;

  /**
   * Private; only bind creates instances, after all lookups succeed.
   */
  private ChatItemDialogBinding(FrameLayout rootView, ShapeImageView dialogAvatar,
      RelativeLayout dialogContainer, TextView dialogDate, View dialogDivider,
      FrameLayout dialogDividerContainer, ImageView dialogHeart, TextView dialogLastMessage,
      ShapeImageView dialogLastMessageUserAvatar, TextView dialogName,
      FrameLayout dialogRootLayout, TextView dialogUnreadBubble) {
    this.rootView = rootView;
    this.dialogAvatar = dialogAvatar;
    this.dialogContainer = dialogContainer;
    this.dialogDate = dialogDate;
    this.dialogDivider = dialogDivider;
    this.dialogDividerContainer = dialogDividerContainer;
    this.dialogHeart = dialogHeart;
    this.dialogLastMessage = dialogLastMessage;
    this.dialogLastMessageUserAvatar = dialogLastMessageUserAvatar;
    this.dialogName = dialogName;
    this.dialogRootLayout = dialogRootLayout;
    this.dialogUnreadBubble = dialogUnreadBubble;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand; attachToParent true needs a non-null parent or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.chat_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that was not found.
    int id;
    // Every break leaves this block past the return and falls through to the exception.
    missingId: {
      id = R.id.dialogAvatar;
      // findChildViewById returns null when no view inside rootView has the id, which triggers the
      // break.
      ShapeImageView dialogAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogAvatar == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      RelativeLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialogDate;
      TextView dialogDate = ViewBindings.findChildViewById(rootView, id);
      if (dialogDate == null) {
        break missingId;
      }

      id = R.id.dialogDivider;
      View dialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogDivider == null) {
        break missingId;
      }

      id = R.id.dialogDividerContainer;
      FrameLayout dialogDividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerContainer == null) {
        break missingId;
      }

      id = R.id.dialogHeart;
      ImageView dialogHeart = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeart == null) {
        break missingId;
      }

      id = R.id.dialogLastMessage;
      TextView dialogLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessage == null) {
        break missingId;
      }

      id = R.id.dialogLastMessageUserAvatar;
      ShapeImageView dialogLastMessageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dialogLastMessageUserAvatar == null) {
        break missingId;
      }

      id = R.id.dialogName;
      TextView dialogName = ViewBindings.findChildViewById(rootView, id);
      if (dialogName == null) {
        break missingId;
      }

      // Not looked up: it is the root itself, so it cannot be absent, though a root of another
      // type throws ClassCastException.
      FrameLayout dialogRootLayout = (FrameLayout) rootView;

      id = R.id.dialogUnreadBubble;
      TextView dialogUnreadBubble = ViewBindings.findChildViewById(rootView, id);
      if (dialogUnreadBubble == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new ChatItemDialogBinding((FrameLayout) rootView, dialogAvatar, dialogContainer,
          dialogDate, dialogDivider, dialogDividerContainer, dialogHeart, dialogLastMessage,
          dialogLastMessageUserAvatar, dialogName, dialogRootLayout, dialogUnreadBubble);
    }
    // getResourceName yields the full name, e.g. "de.zalneto.tinfoilhat:id/dialogName" if that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
