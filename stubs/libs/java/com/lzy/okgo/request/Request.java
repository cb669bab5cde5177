package com.lzy.okgo.request;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Stand-in for OkGo's Request base: url, tag, params and converter; the call goes through OkHttp. */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {
    /**
     * This stub always sends through this one client with fixed 60-second timeouts. OkGo uses the
     * client set on OkGo.getInstance(), whose default timeouts are also 60 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS).build();

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;
    private Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        if (params != null) this.params.put(params);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /** A new, not yet executed OkHttp call for this request. */
    public Call newCall() {
        return CLIENT.newCall(build().tag(tag).build());
    }

    protected abstract okhttp3.Request.Builder build();
}
