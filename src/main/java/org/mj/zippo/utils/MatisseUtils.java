/*
 * Wraps the Matisse gallery picker. pickImage opens it for images, with a camera entry and
 * numbered multi-selection, and the chosen items come back through the activity's result callback
 * with the given request code. getImages then pulls the Uri list out of that result Intent, and
 * getFile turns a Uri into a File through a real-path lookup.
 */
package org.mj.zippo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import org.mj.zippo.R;

public class MatisseUtils {
    private static String authority;

    static {
        // Package name plus ".fileprovider"; a FileProvider with this exact authority must be
        // declared for camera capture to save its photo.
        authority = AppUtils.getAppPackageName() + ".fileprovider";
    }

    public static void pickImage(Activity activity, int maxCount,int REQUEST_CODE_CHOOSE) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, authority))
                .maxSelectable(maxCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    public static List<Uri> getImages(Intent intent) {
        // A null Intent, as when the picker is cancelled, gives null rather than an empty list.
        return intent == null ? null : Matisse.obtainResult(intent);
    }

    public static File getFile(Uri imageUri, Context context) {
        // The File only wraps the resolved path; its existence is not checked here.
        String filePath = UriUtils.getRealPathFromURI(context, imageUri);
        return new File(filePath);
    }
}
