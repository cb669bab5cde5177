package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

/** Stand-in for OkGo's GetRequest: the params go into the query (after any query the URL already has). */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(b.build()).get();
    }
}
