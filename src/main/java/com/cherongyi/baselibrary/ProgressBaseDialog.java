package com.cherongyi.baselibrary;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the loading dialogs: a themed Dialog whose message text subclasses show.
 */
public class ProgressBaseDialog extends Dialog {
    protected String info;

    public ProgressBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
