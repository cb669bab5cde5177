package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

/** Stand-in for blankj utilcode's LogUtils: log the given objects at warn/error level. */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void w(Object... contents) {
        Log.w(TAG, text(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, text(contents));
    }

    private static String text(Object[] contents) {
        return contents != null && contents.length == 1 ? String.valueOf(contents[0]) : Arrays.toString(contents);
    }
}
