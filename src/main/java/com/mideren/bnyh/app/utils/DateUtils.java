/*
 * Every getter parses the string afresh through calendar and then reads one field, so each call
 * parses again. The single-letter month and day pattern also accepts padded values, so
 * "2020-05-01" and "2020-5-1" give the same date.
 */
package com.mideren.bnyh.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads dates written year-month-day ("2020-5-1"); one that can't be read counts as today.
 */
public class DateUtils {
    private static final String YMD = "yyyy-M-d";

    private static Calendar calendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A null string throws NullPointerException and an unreadable one throws
            // ParseException; both leave the calendar at the current time.
            calendar.setTime(new SimpleDateFormat(YMD, Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            // today
        }
        return calendar;
    }

    public static int dateGetYear(String date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** The month, 1 to 12. */
    public static int dateGetMonth(String date) {
        // Calendar months count from 0: May reads as 4, and 4 + 1 gives 5.
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int dateGetDay(String date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /** The start of that day in milliseconds. */
    public static long dateToStampYMD(String date) {
        Calendar calendar = calendar(date);
        // Zeroing matters for the fallback, where the calendar holds the current time of day; a
        // parsed date is already at midnight in the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
