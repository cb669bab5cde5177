package org.mj.zippo.utils;

import android.app.Activity;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Makes the loading/error prompt used on the given activity.
 */
public class PromptDialogUtils {

    public static PromptDialog getPrompDialog(Activity activity) {
        return new PromptDialog(activity);
    }
}
