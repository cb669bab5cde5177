package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

/** Stand-in for OkGo's HttpParams: text parameters and file parameters (a later put replaces). */
public class HttpParams {
    /**
     * Each key holds one value here, whereas OkGo's HttpParams keeps a list per key, so a put with
     * isReplace false can add a second value.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        put(key, file, file.getName());
    }

    public void put(String key, File file, String fileName) {
        if (key != null) fileParamsMap.put(key, new FileWrapper(file, fileName));
    }

    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }

    public static class FileWrapper {
        public final File file;
        public final String fileName;

        FileWrapper(File file, String fileName) {
            this.file = file;
            this.fileName = fileName;
        }
    }
}
