/*
 * Stand-in for MPAndroidChart's IPieDataSet (not served on Maven Central).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet {

    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    /** Colour of the entry at index; the colours repeat when there are fewer than entries. */
    int getColor(int index);
}
