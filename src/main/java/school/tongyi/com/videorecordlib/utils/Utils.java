/*
 * Caches the display metrics in a single shared instance and offers the screen width and
 * dp-to-pixel conversion.
 */
package school.tongyi.com.videorecordlib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for the recorder's views.
 */
public class Utils {
    private static Utils instance;
    private final DisplayMetrics metrics;

    private Utils(Context context) {
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static Utils getInstance(Context context) {
        if (instance == null) {
            // Built on the first call only; the context given in later calls is ignored.
            instance = new Utils(context);
        }
        return instance;
    }

    public int getWidthPixels() {
        return metrics.widthPixels;
    }

    public int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel for positive input: with density 1.5, 3dp gives
        // 4.5 + 0.5 = 5px and 1dp gives 2px.
        return (int) (dp * metrics.density + 0.5f);
    }
}
