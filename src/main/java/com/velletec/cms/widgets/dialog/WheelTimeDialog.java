/*
 * Bottom-sheet time picker with three wheels: day, hour and minute. initValues fills the lists,
 * and selecting a day rebuilds the hour list. Confirm joins the chosen date, hour and minute and
 * checks that the time is in the future. Only then does it report the result to OnWindowListener.
 * Days run from today to one month ahead, hours start at 08 or later, and minutes are quarter
 * hours.
 */
package com.velletec.cms.widgets.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.utils.DriveTimeUtils;
import com.velletec.cms.utils.ZDate;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import dyk.commonlibrary.utils.TimeUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class WheelTimeDialog {

    private View mView;
    private PopupWindow mPWindow;
    private Activity mActivity;
    LoopView loopDayView, loopHourView, loopMinuteView;
    private TextView mCancelBtn, mConfirmBtn;
    private OnWindowListener mListener;
    /**
     * dayStrs and dateStrs are parallel: the confirm handler reads both at the same wheel index,
     * so they must have the same order and length.
     */
    private List<String> dayStrs, dateStrs, hourStrs, minuteStrs;

    public WheelTimeDialog(Activity activity) {
        mActivity = activity;
        mView = LayoutInflater.from(activity).inflate(R.layout.window_select_time_wheel, null);
        loopDayView = (LoopView) mView.findViewById(R.id.loopDayView);
        loopHourView = (LoopView) mView.findViewById(R.id.loopHourView);
        loopMinuteView = (LoopView) mView.findViewById(R.id.loopMinuteView);
        mCancelBtn = (TextView) mView.findViewById(R.id.tvCancel);
        mConfirmBtn = (TextView) mView.findViewById(R.id.tvConfirm);
        initValues();
        initWindow();
        addListener();
    }

    private void initValues() {
        dayStrs = new ArrayList<>();
        hourStrs = new ArrayList<>();
        minuteStrs = new ArrayList<>();
        String startDate = ZDate.filenameDate();
        String endDate = DriveTimeUtils.addMonth(1);
        dayStrs.addAll(DriveTimeUtils.getDays(startDate, endDate));
        // Taken from a static field of DriveTimeUtils right after getDays, so it reflects that
        // call and is shared, not copied.
        dateStrs = DriveTimeUtils.dates;
        loopDayView.setNotLoop();
        loopMinuteView.setNotLoop();
        loopHourView.setNotLoop();
        loopDayView.setItems(dayStrs);
        getNowHour();
        getMinute();
    }

    /**
     * The current hour used to build today's hour list, raised to 8 at minimum.
     */
    int nowHour = 0;

    private void getNowHour() {
        hourStrs.clear();
        nowHour = DriveTimeUtils.getNowHour();
        // Before 8 the hour list still starts at 8; for example, at 06 today's first hour is 08.
        if (nowHour < 8) {
            nowHour = 8;
        }
        hourStrs.addAll(DriveTimeUtils.getHours(nowHour));
        loopHourView.setItems(hourStrs);
        // Set at once and again in a posted Runnable, so the reset also applies after the current
        // work on the UI thread has run.
        loopHourView.setCurrentPosition(0);
        loopHourView.post(new Runnable() {
            @Override
            public void run() {
                loopHourView.setCurrentPosition(0);
            }
        });
    }

    private void getMinute() {
        minuteStrs.clear();
        // The list was just cleared, so get4Minutes never takes its early return here and always
        // refills the four entries.
        get4Minutes();
        loopMinuteView.setItems(minuteStrs);
        loopMinuteView.post(new Runnable() {
            @Override
            public void run() {
                loopMinuteView.setCurrentPosition(0);
            }
        });
    }

    private void get8_20Hours() {
        // Thirteen entries means the 08 to 20 list is already loaded, so the rebuild and position
        // reset are skipped.
        if (hourStrs.size() == 13) {
            return;
        }
        hourStrs.clear();
        for (int i = 8; i <= 20; i++) {
            // Builds two-digit labels with the hour suffix, for example 8 becomes "08点".
            hourStrs.add(String.format("%02d点", i));
        }
        loopHourView.setItems(hourStrs);
        loopHourView.post(new Runnable() {
            @Override
            public void run() {
                loopHourView.setCurrentPosition(0);
            }
        });
    }

    private void get4Minutes() {
        // Skips the rebuild when the four quarter-hour entries are already present.
        if (minuteStrs.size() == 4) {
            return;
        }
        minuteStrs.clear();
        minuteStrs.add("00分");
        minuteStrs.add("15分");
        minuteStrs.add("30分");
        minuteStrs.add("45分");
        loopMinuteView.setItems(minuteStrs);
        loopMinuteView.post(new Runnable() {
            @Override
            public void run() {
                loopMinuteView.setCurrentPosition(0);
            }
        });
    }


    private void addListener() {
        loopDayView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A day whose label contains "今天" gets hours counted from the current hour; any
                // other day gets the fixed 08 to 20 range.
                if (dayStrs.get(index).contains("今天")) {
                    getNowHour();
                } else if (hourStrs.size() != 17) {
                    get8_20Hours();
                }
            }
        });
        loopHourView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty hour list leaves nothing to select, so the picker stays open and shows
                // a warning.
                if (hourStrs == null || hourStrs.size() == 0) {
                    Toasty.normal(mActivity, "请选择合理时间").show();
                    return;
                }
                if (mListener != null) {
                    String dayText = dayStrs.get(loopDayView.getSelectedItem());
                    String date = dateStrs.get(loopDayView.getSelectedItem());
                    // The suffixes are stripped so the parts form a clock time; for example "09点"
                    // and "15分" become "09" and "15", giving date + " 09:15:00".
                    String hourText = hourStrs.get(loopHourView.getSelectedItem()).replaceAll("点", "");
                    String minuteText = minuteStrs.get(loopMinuteView.getSelectedItem()).replaceAll("分", "");
                    String selectTime = date + " " + hourText + ":" + minuteText + ":00";
                    // Only a moment strictly after now is accepted; a past choice shows a warning
                    // and keeps the picker open.
                    if (TimeUtils.getMills(selectTime) > System.currentTimeMillis()) {
                        // Both strings share the hour and minute: the first starts with the day
                        // label and the second with the date string.
                        mListener.onItemClick(dayText + " " + hourText + ":" + minuteText, date + " " + hourText + ":" + minuteText);
                    } else {
                        Toasty.normal(mActivity, "请选择合理时间").show();
                        return;
                    }
                }
                // Without a listener, confirm closes the picker without checking the time.
                dismiss();
            }
        });
    }

    private void initWindow() {
        if (mPWindow == null) {
            mPWindow = new PopupWindow(mActivity);
            mPWindow.setContentView(mView);
            // 设置弹出窗体的宽
            mPWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            mPWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            mPWindow.setFocusable(true);
            mPWindow.setTouchable(true);
            mPWindow.setOutsideTouchable(true);
            mPWindow.setBackgroundDrawable(null);
            mView.setOnClickListener(v -> dismiss());

            mCancelBtn.setOnClickListener(v -> dismiss());

        }
    }

    public void dismiss() {
        if (mPWindow != null && mPWindow.isShowing()) {
            mPWindow.dismiss();
            // Dropping the window makes the picker single-use, because initWindow only runs from
            // the constructor.
            mPWindow = null;
        }
    }

    public void show() {
        if (mPWindow != null && !mPWindow.isShowing()) {
            mPWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void setWindowListener(OnWindowListener listener) {
        mListener = listener;
    }

    public static interface OnWindowListener {
        /**
         * 点击回调
         */
        void onItemClick(String dayText, String date);
    }
}
