/**
 * Stand-in for ShareSDK's one-key share panel: show() shares the content to WeChat at once and reports
 * the completed share (on the main thread) to the callback set at that moment. Nothing is sent anywhere.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private final HashMap<String, Object> content = new HashMap<>();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    /** Signing in through a client app is not involved in the stand-in's share, so there is nothing to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setImagePath(String imagePath) {
        content.put("imagePath", imagePath);
    }

    public void setImageData(Bitmap imageData) {
        content.put("imageData", imageData);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    public void setComment(String comment) {
        content.put("comment", comment);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        content.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle((String) content.get("title"));
        params.setText((String) content.get("text"));
        params.setUrl((String) content.get("url"));
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        PlatformActionListener listener = callback;
        HashMap<String, Object> res = new HashMap<>(content);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(platform, ACTION_SHARE, res);
            }
        });
    }
}
