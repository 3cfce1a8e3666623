/*
 * Parses timestamps and durations from strings. A timestamp with ten or fewer digits is taken as
 * seconds, e.g. "60" becomes 60000 ms.
 */
package cn.net.eldatia.zjt.utils;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化；时间戳为毫秒，10位及以下的按秒
 */
public class TimeUtils {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TimeUtils() {
    }

    private static long millis(String time) {
        // Non-numeric or blank text throws NumberFormatException, and nothing here catches it.
        long t = Long.parseLong(time.trim());
        return time.trim().length() <= 10 ? t * 1000 : t;
    }

    public static String getStrTimeFormat(String time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis(time)));
    }

    public static String getWeek(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis(time));
        // DAY_OF_WEEK is 1 for Sunday, hence the minus one when indexing WEEK.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 毫秒时长，如 3723000 为 "1小时2分3秒"，不足一小时不写小时
     */
    public static String getStrDiff(String ms) {
        long s = Long.parseLong(ms.trim()) / 1000;
        long h = s / 3600, m = s % 3600 / 60;
        // Minutes and seconds are never padded, e.g. 65000 gives 1分5秒.
        return (h > 0 ? h + "小时" : "") + m + "分" + s % 60 + "秒";
    }

    /**
     * 毫秒时长，如 3723000 为 "01:02:03"
     */
    public static String getStrDiffNoTv(String ms) {
        long s = Long.parseLong(ms.trim()) / 1000;
        // Hours are not capped at 24, e.g. 90000000 gives 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * 把已用时（毫秒）显示到tv上
     */
    public static void start_time(String ms, TextView tv) {
        tv.setText(getStrDiffNoTv(ms));
    }
}
