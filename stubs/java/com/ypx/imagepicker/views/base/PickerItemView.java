// Stand-in for YImagePicker (com.ypx.imagepicker): one cell of the picker's image grid.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public class PickerItemView extends FrameLayout {
    public PickerItemView(Context context) {
        super(context);
    }
}
