/*
 * Extracts a bitmap from a video file with MediaMetadataRetriever, and releases the retriever even
 * when setDataSource or extraction throws.
 */
package om.tongyi.library.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoUtils {

    public static Bitmap getVideoFirstFrame(String filePath){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(filePath);
            // The no-argument form picks a representative frame and may return null.
            bitmap = retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release(); // declares IOException from API 29 on
            } catch (java.io.IOException ignored) {
            }
        }
        return bitmap;
    }
}
