/*
 * Formats dates as text in the default time zone, as a day only or as a full timestamp.
 */
package com.velletec.cms.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting helpers.
 */
public class ZDate {
    /**
     * Year, month and day joined by hyphens; one shared instance backs filenameDate.
     */
    public static final SimpleDateFormat sdfFilenameDate = new SimpleDateFormat("yyyy-MM-dd");

    public static String filenameDate() {
        return sdfFilenameDate.format(new Date());
    }

    public static String long2Date(long time) {
        // Builds a new formatter on each call; the argument is epoch milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
