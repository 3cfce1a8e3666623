/*
 * Writes exam reminders into the device calendar through the CalendarContract provider.
 * addCalendarEvent finds a calendar id, inserts the event, then inserts a reminder tied to the new
 * event's id. deleteCalendarEvent removes events by exact title. All calls need the calendar
 * permissions to be granted.
 */
package cn.net.eldatia.zjt.units.exam_doexam.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 系统日历里的考试提醒：加在第一个日历上，开始前15分钟提醒；按标题删除
 */
public class CalanderUtil {

    private static long calendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // Uses the first calendar the provider returns; -1 means there is no calendar or the
            // cursor is null. The try-with-resources closes the cursor.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    public static void addCalendarEvent(Context context, String title, String description, long start, long end) {
        long calendarId = calendarId(context);
        // Without a calendar nothing is added, and the caller is not told.
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        // start and end are epoch milliseconds, as the provider expects.
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The inserted event's URI ends with its row id, which the reminder must reference.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, 15);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    public static void deleteCalendarEvent(Context context, String title) {
        // Deletes every event with exactly this title in any calendar, including events not added
        // here.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{title});
    }
}
