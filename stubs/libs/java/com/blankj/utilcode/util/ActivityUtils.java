package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for blankj utilcode's ActivityUtils: start activities, the top activity, finish back to one. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The newest live activity that is not finishing (else the newest one, else null). */
    public static Activity getTopActivity() {
        for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
            if (!Utils.ACTIVITIES.get(i).isFinishing()) return Utils.ACTIVITIES.get(i);
        }
        return Utils.ACTIVITIES.isEmpty() ? null : Utils.ACTIVITIES.getLast();
    }

    public static void startActivity(Class<?> clz) {
        startActivity((Bundle) null, clz);
    }

    public static void startActivity(Bundle extras, Class<?> clz) {
        Activity top = getTopActivity();
        start(extras, top != null ? top : Utils.getApp(), clz);
    }

    public static void startActivity(Activity activity, Class<?> clz) {
        start(null, activity, clz);
    }

    public static void startActivity(Bundle extras, Activity activity, Class<?> clz) {
        start(extras, activity, clz);
    }

    /** Finishes the activities above the newest one of class clz (and that one too if isIncludeSelf); all of them if none is of clz. */
    public static boolean finishToActivity(Class<?> clz, boolean isIncludeSelf) {
        List<Activity> list = new ArrayList<>(Utils.ACTIVITIES);
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity a = list.get(i);
            if (a.getClass().equals(clz)) {
                if (isIncludeSelf) a.finish();
                return true;
            }
            a.finish();
        }
        return false;
    }

    private static void start(Bundle extras, Context context, Class<?> clz) {
        Intent intent = new Intent(context, clz);
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
