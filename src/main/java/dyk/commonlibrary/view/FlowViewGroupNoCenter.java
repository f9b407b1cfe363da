/*
 * A FlowViewGroup with centerRows cleared in both constructors, so every row starts at the left
 * padding; measuring is unchanged.
 */
package dyk.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * FlowViewGroup whose rows start at the left edge.
 */
public class FlowViewGroupNoCenter extends FlowViewGroup {
    public FlowViewGroupNoCenter(Context context) {
        super(context);
        centerRows = false;
    }

    public FlowViewGroupNoCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerRows = false;
    }
}
