package com.lzy.okgo.adapter;

import com.lzy.okgo.request.Request;

/** Stand-in for OkGo's CallAdapter: turns a built request into the caller's type (E). */
public interface CallAdapter<T, E> {
    E adapt(Request<T, ?> request);
}
