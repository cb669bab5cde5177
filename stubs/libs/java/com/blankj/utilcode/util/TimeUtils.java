package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.util.Date;

/** Stand-in for blankj utilcode's TimeUtils: format a time with a given DateFormat. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }
}
