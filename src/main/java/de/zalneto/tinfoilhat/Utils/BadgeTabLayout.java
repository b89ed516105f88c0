/*
 * Adds nothing to TabLayout; the constructor with attributes is the one used when the XML layout
 * inflates it.
 */
package de.zalneto.tinfoilhat.Utils;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab bar of fragment_search_menu.
 */
public class BadgeTabLayout extends TabLayout {
    public BadgeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
