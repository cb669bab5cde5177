package com.lzy.okgo.convert;

import okhttp3.Response;

/** Stand-in for OkGo's Converter: turns the OkHttp response into the result (runs off the main thread). */
public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
