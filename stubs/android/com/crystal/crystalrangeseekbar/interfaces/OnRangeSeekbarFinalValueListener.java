package com.crystal.crystalrangeseekbar.interfaces;

/** Part of the crystalrangeseekbar stand-in (stubs/android). */
public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
