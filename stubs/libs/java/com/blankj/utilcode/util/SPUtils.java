package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for blankj utilcode's SPUtils: the default SharedPreferences store ("spUtils"). */
public final class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** The stored string, or "" if there is none. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    /** The stored int, or -1 if there is none. */
    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
