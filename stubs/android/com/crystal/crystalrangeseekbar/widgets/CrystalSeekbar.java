package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;

/**
 * Stand-in for the crystalrangeseekbar library's one-thumb bar (no registry serves it): values
 * 0 to 100, whole numbers reported.
 */
public class CrystalSeekbar extends ThumbBar {
    private OnSeekbarChangeListener changeListener;
    private OnSeekbarFinalValueListener finalValueListener;

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnSeekbarFinalValueListener(OnSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    public CrystalSeekbar setMinStartValue(float value) {
        startValues[0] = value;
        return this;
    }

    public void apply() {
        applyStartValues();
    }

    @Override
    void report(boolean released) {
        if (released && finalValueListener != null) {
            finalValueListener.finalValue(value(0));
        } else if (!released && changeListener != null) {
            changeListener.valueChanged(value(0));
        }
    }
}
