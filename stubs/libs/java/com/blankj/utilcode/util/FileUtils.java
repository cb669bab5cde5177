package com.blankj.utilcode.util;

import java.io.File;

/** Stand-in for blankj utilcode's FileUtils: make sure a directory exists. */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null || dirPath.trim().isEmpty()) return false;
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
