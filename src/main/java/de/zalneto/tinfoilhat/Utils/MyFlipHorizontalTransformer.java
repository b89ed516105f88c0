/*
 * Flips each pager page around its vertical centre line, 180° per page of offset, and shows only
 * pages with -1 < position < 1.
 */
package de.zalneto.tinfoilhat.Utils;

import android.view.View;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;

public class MyFlipHorizontalTransformer extends ABaseTransformer {

    private static final String TAG = "DepthTransformer";

    @Override
    public void onTransform(View view, float position) {


            float rotation = 180.0f * position;
            // Past ±90° the back of the page faces the viewer, so it turns transparent: position
            // 0.6 gives 108° and alpha 0, position 0.4 gives 72° and alpha 1.
            view.setAlpha(rotation > 90.0f || rotation < -90.0f ? 0 : 1);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setRotationY(rotation);

        if (position <= -1.0f) {
            view.setVisibility(View.GONE);
        } else if (position <= 0.0f) {
            if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
        } else if (position <= 1.0f) {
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
