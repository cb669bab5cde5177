package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;

import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Stand-in for OkGo's PostRequest: a form body, or a multipart form when any file is among the params. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build() {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, HttpParams.FileWrapper> e : params.fileParamsMap.entrySet()) {
                HttpParams.FileWrapper f = e.getValue();
                String type = URLConnection.guessContentTypeFromName(f.fileName);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multi.addFormDataPart(e.getKey(), f.fileName, RequestBody.create(mediaType, f.file));
            }
            body = multi.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
