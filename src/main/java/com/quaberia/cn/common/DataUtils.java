/*
 * Converts between the server's text timestamps and millisecond values, display strings and checks
 * against the current time. Every public method that takes a time goes through parseNetData, which
 * parses with a fresh formatter set to a given zone. The display variants share reformat, so an
 * unparsable or null input falls back the same way in all of them.
 */
package com.quaberia.cn.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具。服务器的时间格式为 "yyyy-MM-dd HH:mm:ss"，按设备本地时区解释，只有 utc2Local 的输入按 UTC 解释。
 * 无法解析的时间：转换成毫秒的方法得到 0，格式化的方法原样返回输入（null 返回 ""）。
 */
public class DataUtils {
    private static final String NET_FORMAT = "yyyy-MM-dd HH:mm:ss"; //服务器时间格式

    //SimpleDateFormat 不是线程安全的，每次新建
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    //解析服务器时间，失败返回 null
    private static Date parseNetData(String time, TimeZone zone) {
        // Handled before a formatter is created, so null never reaches SimpleDateFormat.parse.
        if (time == null) {
            return null;
        }
        SimpleDateFormat sdf = format(NET_FORMAT);
        // The zone decides which instant the wall-clock text means, so the same text parsed as UTC
        // and as local time differs by the device's offset.
        sdf.setTimeZone(zone);
        try {
            return sdf.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    //把服务器时间按 pattern 重新格式化
    private static String reformat(String time, String pattern) {
        Date date = parseNetData(time, TimeZone.getDefault());
        if (date == null) {
            // Example: "abc" comes back as "abc", and null comes back as an empty string, so
            // callers can put the result straight into a TextView.
            return time == null ? "" : time;
        }
        return format(pattern).format(date);
    }

    /**
     * 当前时间，服务器格式，例如 "2017-05-01 08:30:00"。登录时既作 timestamp 又拼在密码后面加密。
     */
    public static String getStringDate() {
        return format(NET_FORMAT).format(new Date());
    }

    //当天日期，例如 "2017-05-01"
    public static String getDayTime() {
        return format("yyyy-MM-dd").format(new Date());
    }

    //服务器时间转毫秒，无法解析时返回 0
    public static long covertNetDataToLong(String time) {
        Date date = parseNetData(time, TimeZone.getDefault());
        // Zero is the 1970 instant, so for an unparsable time the "now is earlier" checks below
        // come out false.
        return date == null ? 0 : date.getTime();
    }

    //时间还未到（晚于当前时间）返回 true，与 CountDownTimerText.noTimeToStart 相同
    public static boolean noTimeToStart(String time) {
        // Example: a start time one hour ahead parses to a value larger than now, so this gives
        // true; an unparsable time gives 0 and so false.
        return System.currentTimeMillis() < covertNetDataToLong(time);
    }

    //传入结束时间，当前时间早于它返回 true；无法解析时返回 false
    public static boolean isInValidTime(String end_time) {
        return System.currentTimeMillis() < covertNetDataToLong(end_time);
    }

    //UTC 时间转成本地时间，格式不变
    public static String utc2Local(String utc_time) {
        // The text is parsed as UTC and then printed by a fresh formatter in the default zone, so
        // on a UTC+8 device "2017-05-01 00:30:00" becomes "2017-05-01 08:30:00".
        Date date = parseNetData(utc_time, TimeZone.getTimeZone("UTC"));
        if (date == null) {
            return utc_time == null ? "" : utc_time;
        }
        return format(NET_FORMAT).format(date);
    }

    //列表中显示的日期，例如 "2017-05-01"
    public static String covertNewsData(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    //精确到分钟，例如 "2017-05-01 08:30"，前 7 位是年月
    public static String setDataToMinute(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    //月份标题，例如 "2017年05月"
    public static String covertNetDataToMonth(String time) {
        return reformat(time, "yyyy年MM月");
    }

    //是否为当前月份
    public static boolean isCurMonth(String time) {
        Date date = parseNetData(time, TimeZone.getDefault());
        if (date == null) {
            return false;
        }
        // Both calendars use the default zone, which is also the zone the text was parsed in. The
        // year is compared as well, so May of another year is not the current month.
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && cal.get(Calendar.MONTH) == now.get(Calendar.MONTH);
    }
}
