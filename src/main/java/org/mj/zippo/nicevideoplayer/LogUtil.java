/*
 * Wraps android.util.Log with the fixed tag NiceVideoPlayer, so the player's debug, info and error
 * messages can be filtered together.
 */
package org.mj.zippo.nicevideoplayer;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "NiceVideoPlayer";

    public static void d(String content) {
        Log.d(TAG, content);
    }

    public static void i(String content) {
        Log.i(TAG, content);
    }

    public static void e(String content, Throwable tr) {
        Log.e(TAG, content, tr);
    }
}
