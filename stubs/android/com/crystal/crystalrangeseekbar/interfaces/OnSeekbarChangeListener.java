package com.crystal.crystalrangeseekbar.interfaces;

/** Part of the crystalrangeseekbar stand-in (stubs/android). */
public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
