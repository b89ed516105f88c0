/*
 * Adds nothing to ViewPager; the constructor with attributes is the one used when the XML layout
 * inflates it.
 */
package de.zalneto.tinfoilhat.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of fragment_search_menu.
 */
public class SlowViewPager extends ViewPager {
    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
