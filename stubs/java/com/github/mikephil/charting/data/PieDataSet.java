// Stand-in for MPAndroidChart (com.github.mikephil.charting 3.0.x API): the slices of a pie with their colours, the gap
// between slices and how their value labels are placed.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition {OUTSIDE_SLICE}

    private final List<PieEntry> entries;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    /**
     * Null here draws the values inside the slices, as MPAndroidChart's default INSIDE_SLICE does,
     * though this enum has no such constant.
     */
    private ValuePosition yValuePosition;
    private float sliceSpace, part1Offset = 75f, part1Length = 0.3f, part2Length = 0.4f, selectionShift = 18f;
    private int valueLineColor = Color.BLACK;

    public PieDataSet(List<PieEntry> entries, String label) {
        // The label is ignored here, while MPAndroidChart keeps it as the data set's label.
        this.entries = entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int i) {
        return entries.get(i);
    }

    public int getColor(int i) {
        return colors.get(i % colors.size());
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        part1Offset = percent;
    }

    public float getValueLinePart1OffsetPercentage() {
        return part1Offset;
    }

    public void setValueLinePart1Length(float length) {
        part1Length = length;
    }

    public float getValueLinePart1Length() {
        return part1Length;
    }

    public void setValueLinePart2Length(float length) {
        part2Length = length;
    }

    public float getValueLinePart2Length() {
        return part2Length;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
