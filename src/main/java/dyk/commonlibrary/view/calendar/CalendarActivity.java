/*
 * Hosts a CalendarView in one of two modes, chosen by the "area" extra from the intent builders.
 * Single mode limits the picker to today through dayCount days ahead, and its listener keeps the
 * tapped day's local midnight in singleDay. Range mode sends each tapped day to pickDay, which
 * alternates between setting the start and the end and refreshes the range label. confirm reads
 * the same extra again to choose the result code and extras, then finishes.
 */
package dyk.commonlibrary.view.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import dyk.commonlibrary.R;
import dyk.commonlibrary.utils.TimeUtils;

/**
 * Date picker screen: one day (result 512, PARAMS1 = that day 00:00) or a range (result 513,
 * PARAMS1 = first day 00:00, PARAMS2 = last day 23:59:59.999).
 */
public class CalendarActivity extends AppCompatActivity {
    public static final int RESULT_SINGLE = 512;
    public static final int RESULT_AREA = 513;
    public static final String PARAMS1 = "PARAMS1";
    public static final String PARAMS2 = "PARAMS2";
    private static final String EXTRA_AREA = "area";
    private static final String EXTRA_DAY_COUNT = "day_count";
    private static final String EXTRA_TIME = "time";
    private static final String EXTRA_END = "end";
    /**
     * Milliseconds in a 24-hour day (86,400,000).
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private CalendarView calendarView;
    private TextView tvRange;
    private long areaStart;
    private long areaEnd;
    /**
     * False means the next tap starts a new range; true means it sets the end.
     */
    private boolean pickingEnd;
    /**
     * Stays 0 until a day is tapped, in which case confirm falls back to the calendar's date.
     */
    private long singleDay;

    /**
     * One day from today on, at most dayCount days ahead when dayCount > 0; time (if > 0) is shown selected.
     */
    public static Intent getSingleIntent(Context context, int dayCount, long time) {
        return new Intent(context, CalendarActivity.class)
                .putExtra(EXTRA_DAY_COUNT, dayCount)
                .putExtra(EXTRA_TIME, time);
    }

    /**
     * A range of days; start and end (if > 0) are the range chosen before.
     */
    public static Intent getAreaIntent(Context context, long start, long end) {
        return new Intent(context, CalendarActivity.class)
                .putExtra(EXTRA_AREA, true)
                .putExtra(EXTRA_TIME, start)
                .putExtra(EXTRA_END, end);
    }

    /**
     * Returns local midnight (default time zone) of the day that contains time.
     */
    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dyk_activity_calendar);
        calendarView = findViewById(R.id.dyk_calendar_view);
        tvRange = findViewById(R.id.dyk_calendar_range);
        Intent intent = getIntent();
        long time = intent.getLongExtra(EXTRA_TIME, 0);
        if (intent.getBooleanExtra(EXTRA_AREA, false)) {
            ((TextView) findViewById(R.id.dyk_calendar_title)).setText(R.string.dyk_calendar_area_title);
            tvRange.setVisibility(View.VISIBLE);
            long end = intent.getLongExtra(EXTRA_END, 0);
            // A prior range is restored only when both ends are given. pickingEnd stays false, so
            // the next tap starts a new range.
            if (time > 0 && end > 0) {
                areaStart = dayStart(time);
                areaEnd = dayStart(end);
                calendarView.setDate(areaStart, false, true);
                showRange();
            }
            calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
                Calendar c = Calendar.getInstance();
                // clear() zeroes the time fields, so the value is local midnight of the tapped
                // day; month is 0-based, as CalendarView delivers it.
                c.clear();
                c.set(year, month, dayOfMonth);
                pickDay(c.getTimeInMillis());
            });
        } else {
            long today = TimeUtils.getCurrentDayZeroTimeStamp();
            int dayCount = intent.getIntExtra(EXTRA_DAY_COUNT, -1);
            calendarView.setMinDate(today);
            if (dayCount > 0) {
                // For example, dayCount 3 gives today + 4 days - 1 ms, the last instant of the
                // third day after today. The default -1 or 0 leaves no maximum.
                calendarView.setMaxDate(today + dayCount * DAY + DAY - 1);
            }
            if (time > 0) {
                // The preselected time is clamped between today and the maximum date, so the shown
                // date lies within the picker's range.
                calendarView.setDate(Math.max(Math.min(time, calendarView.getMaxDate()), today), false, true);
            }
            calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year, month, dayOfMonth);
                singleDay = c.getTimeInMillis();
            });
        }
        findViewById(R.id.dyk_calendar_confirm).setOnClickListener(v -> confirm());
    }

    /**
     * First tap picks the start, the second the end (the two swap if the end is earlier).
     */
    private void pickDay(long day) {
        // For example, tapping the 10th sets start and end to the 10th; then tapping the 5th gives
        // 5th to 10th; a third tap starts over.
        if (!pickingEnd) {
            areaStart = day;
            areaEnd = day;
        } else if (day < areaStart) {
            // The old start becomes the end, so the earlier day always ends up as the start.
            areaEnd = areaStart;
            areaStart = day;
        } else {
            areaEnd = day;
        }
        pickingEnd = !pickingEnd;
        showRange();
    }

    private void showRange() {
        tvRange.setText(TimeUtils.timeStampToStringWithOutHMS(areaStart) + " ~ " + TimeUtils.timeStampToStringWithOutHMS(areaEnd));
    }

    private void confirm() {
        Intent data = new Intent();
        if (getIntent().getBooleanExtra(EXTRA_AREA, false)) {
            // With no tap and no prior range, the screen stays open and sets no result.
            if (areaStart == 0) {
                return;
            }
            // PARAMS2 is the last millisecond of the end day. After a single tap, end equals
            // start, so the range is that one day.
            data.putExtra(PARAMS1, areaStart).putExtra(PARAMS2, areaEnd + DAY - 1);
            setResult(RESULT_AREA, data);
        } else {
            // getDate returns the date set by setDate or the default; dayStart trims it to
            // midnight.
            data.putExtra(PARAMS1, singleDay > 0 ? singleDay : dayStart(calendarView.getDate()));
            setResult(RESULT_SINGLE, data);
        }
        finish();
    }
}
