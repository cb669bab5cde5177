/**
 * Stand-in for ShareSDK's Platform (a sign-in and sharing service): the client always counts as installed,
 * and showUser signs the user in at once, answering onComplete on the main thread with an openid and a
 * unionid made for this device. Nothing is sent anywhere.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.DeviceUtils;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;
    private boolean authorized;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Chooses between signing in through the client app and a web page; the stand-in has neither, so it is the same. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    /** Signs in (when needed) and reports the user's ids to the listener set now. */
    public void showUser(String account) {
        PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            authorized = true;
            HashMap<String, Object> res = new HashMap<>();
            res.put("openid", deviceId("openid"));
            res.put("unionid", deviceId("unionid"));
            if (l != null) {
                l.onComplete(this, ACTION_USER_INFOR, res);
            }
        });
    }

    private String deviceId(String kind) {
        return UUID.nameUUIDFromBytes((name + ":" + kind + ":" + DeviceUtils.getAndroidID()).getBytes()).toString().replace("-", "");
    }

    /** What a share carries; a ShareContentCustomizeCallback may rewrite it per platform. Nothing is sent, so nothing is kept. */
    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }
    }
}
