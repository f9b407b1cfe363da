/*
 * Opens a date picker preset to the given epoch-millisecond time, or to today when the time is
 * zero or negative, and hands the picked day to the listener as a Date.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog that opens at the given time (today when 0) and reports the chosen day.
 */
public class SelectTimeWindowUtils {

    public interface OnSelectTimeListener {
        void onSelect(Date date);
    }

    public static void selectTime(Activity activity, long time, OnSelectTimeListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (time > 0) calendar.setTimeInMillis(time);
        new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            // clear() wipes the time-of-day fields, so the Date is midnight at the start of the
            // picked day in the default time zone; the month is zero-based, as the picker supplies
            // it.
            selected.clear();
            selected.set(year, month, dayOfMonth);
            listener.onSelect(selected.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
