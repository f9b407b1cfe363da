// Stand-in for MPAndroidChart (com.github.mikephil.charting 3.0.x API): the chart legend, one square and label per
// entry, stacked at the right of the chart.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition {RIGHT_OF_CHART}

    public enum LegendForm {DEFAULT}

    private boolean enabled = true;
    private float xEntrySpace = 6f, yEntrySpace;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // Right of the chart, with square forms, is the only layout.
    public void setPosition(LegendPosition position) {
    }

    public void setForm(LegendForm form) {
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
