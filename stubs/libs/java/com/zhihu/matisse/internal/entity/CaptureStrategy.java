/** Stand-in for Matisse's CaptureStrategy: the FileProvider authority that shares a camera capture (kept in the public Pictures folder). */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.authority = authority;
    }
}
