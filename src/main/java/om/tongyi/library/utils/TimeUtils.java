/*
 * Formats dates and plain numbers as year, month and day strings, with months and days zero-padded
 * to two digits. The Date overloads use the default locale and time zone.
 */
package om.tongyi.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String getMonthString(Date date){
        // A new SimpleDateFormat is created on each call because instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("MM");
        return format.format(date);
    }

    public static String getMonthString(int month){
        // Pads the value as given: 7 gives "07" and 12 gives "12". No offset is added for
        // Calendar's zero-based months.
        return month>9?String.valueOf(month):"0"+month;
    }

    public static String getDayString(Date date){
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(date);
    }

    public static String getDayString(int day){
        return day>9?String.valueOf(day):"0"+day;
    }

    public static String getYearString(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }
}
