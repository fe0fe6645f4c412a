// Stand-in for the CrystalRangeSeekbar library's change listener (the library is not served by the
// registries here): told the selected minimum and maximum each time they change.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
