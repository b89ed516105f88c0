/*
 * Auto-complete field that writes a chosen suggestion into the text as "town, land".
 */
package de.zalneto.tinfoilhat.EditProfile;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class MyAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CharSequence convertSelectionToString(Object townObject) {
        // Every adapter item must be a Town, or this cast throws ClassCastException.
        Town town = (Town) townObject;
        return town.town + ", " + town.land;
    }
}
