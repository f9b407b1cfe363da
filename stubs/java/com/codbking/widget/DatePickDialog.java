// Stand-in for codbking PickTime (com.codbking.widget): a dialog with year, month and day wheels around today, a line
// showing the picked date in the message format, and cancel / confirm buttons; confirm reports the date.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickDialog extends Dialog {
    private final Calendar picked = Calendar.getInstance();
    private int yearLimit = 10;
    private String messageFormat = "yyyy-MM-dd";
    private CharSequence title = "";
    private OnSureLisener sureListener;
    private TextView message;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    /**
     * Unlike Android's Dialog.setTitle, this override doesn't call super, so the window title is
     * never set; the text is stored and shown as a plain line above the wheels, and only if it is
     * set before the dialog is first shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    // Year, month and day wheels are the only layout.
    public void setType(DateType type) {
    }

    public void setMessageFormat(String format) {
        messageFormat = format;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        sureListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        message = new TextView(context);
        root.addView(message);
        LinearLayout wheels = new LinearLayout(context);
        int year = picked.get(Calendar.YEAR);
        NumberPicker y = wheel(wheels, year - yearLimit, year + yearLimit, year);
        NumberPicker m = wheel(wheels, 1, 12, picked.get(Calendar.MONTH) + 1);
        NumberPicker d = wheel(wheels, 1, picked.getActualMaximum(Calendar.DAY_OF_MONTH), picked.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener change = (p, o, n) -> {
            picked.set(y.getValue(), m.getValue() - 1, 1);
            d.setMaxValue(picked.getActualMaximum(Calendar.DAY_OF_MONTH));
            picked.set(Calendar.DAY_OF_MONTH, d.getValue());
            showMessage();
        };
        y.setOnValueChangedListener(change);
        m.setOnValueChangedListener(change);
        d.setOnValueChangedListener(change);
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context), sure = new TextView(context);
        cancel.setText("取消");
        sure.setText("确定");
        cancel.setPadding(pad, pad, pad, pad);
        sure.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            dismiss();
            if (sureListener != null) sureListener.onSure(picked.getTime());
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showMessage();
    }

    private static NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(parent.getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        parent.addView(wheel);
        return wheel;
    }

    private void showMessage() {
        message.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(picked.getTime()));
    }
}
