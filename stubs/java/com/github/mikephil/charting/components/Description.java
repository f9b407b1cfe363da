// Stand-in for MPAndroidChart (com.github.mikephil.charting 3.0.x API): the chart's description component, which
// carries no text here and so only knows whether it is enabled.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
