/*
 * Rotates each pager page around its bottom centre as it scrolls and shows only pages with -1 <
 * position < 1, where position 0 is the current page.
 */
package de.zalneto.tinfoilhat.Utils;

import android.util.Log;
import android.view.View;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;

public class MyCardTransformer extends ABaseTransformer {

    private static final String TAG = "Transformer";

    @Override
    public void onTransform(View view, float position) {

        Log.e(TAG, "po: "+position);

        final float width = view.getWidth();
        final float height = view.getHeight();

        view.setPivotX(0.5f * width);
        view.setPivotY(height);
        // The factors multiply to 56.25° per page of offset, e.g. position 0.4 gives 22.5°.
        view.setRotation(-45f * position*-1.25f);

        if (position <= -1.0f) {
            view.setVisibility(View.GONE);
        } else if (position <= 0.0f) {
            if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
        } else if (position <= 1.0f) {
            // Exactly 1.0 counts as off screen too.
            if (position==1.0f) {
                view.setVisibility(View.GONE);
            } else {
                if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
