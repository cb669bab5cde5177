package com.ldf.calendar;

import java.util.HashMap;

/**
 * Stand-in for the ldf calendar's Utils: the days marked on the calendar, keyed
 * "yyyy-MM-dd" (e.g. "2018-05-03"), with the mark's value ("0" or another word).
 */
public class Utils {
    private static final HashMap<String, String> markData = new HashMap<>();

    /** The marks, shared and changeable: put a day's key to mark it. */
    public static HashMap<String, String> loadMarkData() {
        return markData;
    }
}
