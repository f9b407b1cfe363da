// Stand-in for loopview (com.weigan.loopview): a wheel of text items, looping unless told not to; reports the item it
// settles on.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.List;

public class LoopView extends FrameLayout {
    private final NumberPicker wheel;
    private boolean loop = true;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setNotLoop() {
        loop = false;
        wheel.setWrapSelectorWheel(false);
    }

    public void setItems(List<String> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.size() - 1));
        wheel.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        wheel.setWrapSelectorWheel(loop);
    }

    public void setCurrentPosition(int position) {
        wheel.setValue(position);
    }

    public int getSelectedItem() {
        return wheel.getValue();
    }

    public void setListener(OnItemSelectedListener listener) {
        // NumberPicker calls this for every value the wheel passes through while scrolling. The
        // loopview LoopView reports only once, after the wheel settles.
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }
}
