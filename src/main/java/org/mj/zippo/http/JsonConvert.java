package org.mj.zippo.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.convert.Converter;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the JSON body into an instance of the given class by field name. Every parsed answer is
 * passed on, "succ" or not; an empty or unparsable body fails with a message fit to show.
 */
public class JsonConvert<T> implements Converter<T> {
    private static final Gson GSON = new Gson();
    private final Class<T> clazz;

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        try {
            ResponseBody body = response.body();
            String json = body == null ? null : body.string();
            if (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())) {
                throw new IllegalStateException("服务器没有返回数据");
            }
            T t;
            try {
                t = GSON.fromJson(json, clazz);
            } catch (JsonParseException e) {
                throw new IllegalStateException("服务器返回的数据无法解析", e);
            }
            if (t == null) {
                throw new IllegalStateException("服务器没有返回数据");
            }
            return t;
        } finally {
            response.close();
        }
    }
}
