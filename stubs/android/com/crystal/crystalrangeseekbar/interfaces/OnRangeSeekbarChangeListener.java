package com.crystal.crystalrangeseekbar.interfaces;

/** Part of the crystalrangeseekbar stand-in (stubs/android). */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
