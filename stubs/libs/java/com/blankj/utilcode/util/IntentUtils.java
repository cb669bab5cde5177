package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;

/** Stand-in for blankj utilcode's IntentUtils: the dialer intent for a number. */
public final class IntentUtils {
    private IntentUtils() {
    }

    public static Intent getDialIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }
}
