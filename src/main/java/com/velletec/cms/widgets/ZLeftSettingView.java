package com.velletec.cms.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.velletec.cms.R;

/**
 * List-item row with a title followed directly by its value, both left aligned.
 */
public class ZLeftSettingView extends ZSettingView {

    public ZLeftSettingView(Context context) {
        this(context, null);
    }

    public ZLeftSettingView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.widget_zleft_setting_view);
    }
}
