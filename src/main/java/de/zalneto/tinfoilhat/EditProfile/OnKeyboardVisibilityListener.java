/*
 * Single-method callback interface that hands one boolean, visible, to its implementer.
 */
package de.zalneto.tinfoilhat.EditProfile;

public interface OnKeyboardVisibilityListener {

    void onVisibilityChanged(boolean visible);

}
