/** Stand-in for Matisse's CaptureStrategy: where a camera capture is stored and the FileProvider authority that shares it. */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    /** true: the public Pictures folder; false: the app's own external Pictures folder. */
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
