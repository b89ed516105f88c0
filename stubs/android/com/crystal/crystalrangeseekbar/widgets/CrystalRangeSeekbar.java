package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * Stand-in for the crystalrangeseekbar library's two-thumb bar (no registry serves it): values
 * 0 to 100, whole numbers reported.
 */
public class CrystalRangeSeekbar extends ThumbBar {
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        startValues[0] = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        startValues[1] = value;
        return this;
    }

    public void apply() {
        applyStartValues();
    }

    @Override
    void report(boolean released) {
        if (released && finalValueListener != null) {
            finalValueListener.finalValue(value(0), value(1));
        } else if (!released && changeListener != null) {
            changeListener.valueChanged(value(0), value(1));
        }
    }
}
