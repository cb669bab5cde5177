/** Stand-in for ShareSDK's ShareContentCustomizeCallback: lets the caller rewrite the content for a platform before it is shared. */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
