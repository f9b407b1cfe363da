/*
 * Keeps RadioGroup's checking logic but replaces its measuring and layout with FlowViewGroup's
 * shared static flow routines. Passing false to layoutFlow makes every row start at the left
 * padding.
 */
package dyk.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup whose buttons wrap into rows, left-aligned.
 */
public class FlowRadioGroup extends RadioGroup {
    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureFlow casts each child's params to MarginLayoutParams. RadioGroup's params extend
        // LinearLayout.LayoutParams, which is a MarginLayoutParams, so the cast holds.
        int[] size = FlowViewGroup.measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed relative to this view, so only its width r - l is needed.
        FlowViewGroup.layoutFlow(this, r - l, false);
    }
}
