// Stand-in for Android-PickerView (com.bigkoo.pickerview 3.x API): the shared dialog of the pickers, a bar with cancel,
// title and submit above a row of wheels; shown at the bottom of the screen unless it is a dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class BasePickerView {
    final Dialog dialog;
    final LinearLayout wheels;
    final int contentSize;

    /**
     * The library adds the picker to the activity's decor view unless isDialog is set, but this
     * always opens a Dialog. Here isDialog only skips placing the window at the bottom at full
     * width.
     */
    BasePickerView(Context context, String title, String submitText, String cancelText, int titleColor, int submitColor,
                   int cancelColor, int titleBgColor, int contentSize, boolean outSideCancelable, boolean isDialog) {
        this.contentSize = contentSize;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = text(context, cancelText, cancelColor), titleView = text(context, title, titleColor);
        TextView submit = text(context, submitText, submitColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        if (!isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /**
     * Each wheel here is a platform NumberPicker rather than the library's own wheel view.
     * contentSize sizes only the label here, not the wheel text as it does in the library.
     */
    NumberPicker addWheel(int min, int max, String label, boolean cyclic, boolean visible) {
        NumberPicker wheel = new NumberPicker(dialog.getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(cyclic);
        if (visible) {
            wheels.addView(wheel);
            TextView labelView = text(dialog.getContext(), label, Color.BLACK);
            if (contentSize > 0) labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
            wheels.addView(labelView);
        }
        return wheel;
    }

    abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }
}
