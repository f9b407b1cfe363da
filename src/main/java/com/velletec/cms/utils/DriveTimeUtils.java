/*
 * Builds text labels for choosing a day, an hour and a minute. getDays returns a label for each
 * day in a range and also refills the shared static dates list with matching yyyy-MM-dd strings at
 * the same positions. getHours and getMinutes list hour and quarter-hour labels from a start
 * value, and getNowHour and getNowMinute supply the current values to start from.
 */
package com.velletec.cms.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DriveTimeUtils {
    /**
     * Shared by all callers and cleared on every getDays call; it stays index-aligned with the
     * labels returned by the most recent call.
     */
    public static List<String> dates = new ArrayList<>();

    public static String addMonth(int count) {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, count);
        return ZDate.sdfFilenameDate.format(cal.getTime());
    }

    /**
     * 列出两个日期之间的每一天（含首尾），同时填充 dates
     *
     * @return
     */
    public static List<String> getDays(String startTime, String endTime) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        List<String> days = new ArrayList<>();
        dates.clear();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date start = df.parse(startTime);
            Date end = df.parse(endTime);
            Calendar tempStart = Calendar.getInstance();
            tempStart.setTime(start);
            Calendar tempEnd = Calendar.getInstance();
            tempEnd.setTime(end);
            // Adding one day to the end and looping while before it makes the end date inclusive:
            // equal start and end give one entry, and an end three days after the start gives
            // four.
            tempEnd.add(Calendar.DAY_OF_MONTH, 1);
            boolean isHasToady = false;
            DateFormat dfReuslt = new SimpleDateFormat("MM月dd");
            DateFormat dfString = new SimpleDateFormat("yyyy-MM-dd");
            while (tempStart.before(tempEnd)) {
                // The first day is labelled as today whatever its date; later days get their
                // weekday name.
                if (!isHasToady) {
                    isHasToady = true;
                    days.add(dfReuslt.format(tempStart.getTime()) + " 今天");
                    dates.add(dfString.format(tempStart.getTime()));
                } else {
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
                    // indexes weekDays starting from 周日 at 0.
                    int w = tempStart.get(Calendar.DAY_OF_WEEK) - 1;
                    if (w < 0) {
                        w = 0;
                    }
                    String week = weekDays[w];
                    days.add(dfReuslt.format(tempStart.getTime()) + " " + week);
                    dates.add(dfString.format(tempStart.getTime()));
                }
                tempStart.add(Calendar.DAY_OF_YEAR, 1);
            }
        } catch (Exception e) {
            // If either date fails to parse, both lists come back empty, because they were cleared
            // before parsing.
            e.printStackTrace();
        }
        return days;
    }

    public static int getNowHour() {
        SimpleDateFormat sdfNormal = new SimpleDateFormat("HH");
        return Integer.parseInt(sdfNormal.format(new Date()));
    }

    public static List<String> getHours(int nowHour) {
        List<String> hours = new ArrayList<>();
        // Lists hours from nowHour through 20 inclusive, zero-padded: 18 gives 18点, 19点 and 20点,
        // and a start above 20 gives an empty list.
        for (int i = nowHour; i <= 20; i++) {
            hours.add(String.format("%02d点", i));
        }
        return hours;
    }

    public static int getNowMinute() {
        SimpleDateFormat sdfNormal = new SimpleDateFormat("mm");
        return Integer.parseInt(sdfNormal.format(new Date()));
    }


    public static List<String> getMinutes(int nowHour) {
        List<String> hours = new ArrayList<>();
        // Keeps only multiples of 15 from the start through 45: 20 gives 30分 and 45分, 0 gives all
        // four quarters, and anything above 45 gives none.
        for (int i = nowHour; i <= 45; i++) {
            if (i % 15 == 0) {
                hours.add(String.format("%02d分", i));
            }
        }
        return hours;
    }
}
