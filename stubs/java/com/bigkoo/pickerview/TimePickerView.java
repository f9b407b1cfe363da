// Stand-in for Android-PickerView (com.bigkoo.pickerview 3.x API): a date and time picker with a wheel for each shown
// field; submit hands the picked time, kept inside the range, to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final NumberPicker[] fields = new NumberPicker[6];

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder b) {
        super(b.context, b.title, "确定", "取消", b.titleColor, b.submitColor, b.cancelColor, b.titleBgColor, b.contentSize,
                b.outSideCancelable, b.isDialog);
        listener = b.listener;
        start = b.start;
        end = b.end;
        int[][] ranges = {{start == null ? 1900 : start.get(Calendar.YEAR), end == null ? 2100 : end.get(Calendar.YEAR)},
                {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            fields[i] = addWheel(ranges[i][0], ranges[i][1], b.labels[i], b.cyclic, b.type[i]);
        }
        NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) -> fitDays();
        fields[0].setOnValueChangedListener(fitDays);
        fields[1].setOnValueChangedListener(fitDays);
        setDate(b.date == null ? Calendar.getInstance() : b.date);
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.set(fields[0].getValue(), fields[1].getValue() - 1, 1);
        fields[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setDate(Calendar date) {
        int[] values = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, 1, date.get(Calendar.HOUR_OF_DAY),
                date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) fields[i].setValue(values[i]);
        fitDays();
        fields[2].setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        c.set(fields[0].getValue(), fields[1].getValue() - 1, fields[2].getValue(), fields[3].getValue(),
                fields[4].getValue(), fields[5].getValue());
        // The library also narrows the month, day and time wheels at the ends of the range, so
        // out-of-range values cannot be picked. Here only the year wheel is limited, and the
        // result is moved to start or end on submit. For example, picking 2020-03-01 with a range
        // beginning 2020-06-15 returns the start time.
        if (start != null && c.before(start)) c = start;
        if (end != null && c.after(end)) c = end;
        // As in OptionsPickerView, a null listener throws here, where the library skips the call.
        listener.onTimeSelect(c.getTime(), v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar start, end, date;
        private String title = "";
        private String[] labels = {"", "", "", "", "", ""};
        private int contentSize, titleColor = Color.BLACK, submitColor = Color.BLUE, cancelColor = Color.BLUE,
                titleBgColor = Color.LTGRAY;
        private boolean outSideCancelable = true, cyclic, isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        // Labels always stand beside their wheel.
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
