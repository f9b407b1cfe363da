// Stand-in for YImagePicker (com.ypx.imagepicker): the controls over the picker's full-size preview.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public class PreviewControllerView extends FrameLayout {
    public PreviewControllerView(Context context) {
        super(context);
    }
}
