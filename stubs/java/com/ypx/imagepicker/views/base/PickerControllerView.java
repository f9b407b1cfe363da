// Stand-in for YImagePicker (com.ypx.imagepicker): a bar of the picker screen (title bar, bottom bar).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.LinearLayout;

public class PickerControllerView extends LinearLayout {
    public PickerControllerView(Context context) {
        super(context);
    }
}
