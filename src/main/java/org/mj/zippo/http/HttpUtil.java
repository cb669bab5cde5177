/*
 * Builds OkGo GET and POST requests against baseUrl, converts each body through JsonConvert into
 * the given class, and returns it as an RxJava Observable. Both add the stored school id as a
 * Jschool query parameter when the URL lacks one, and POST may also add a type parameter.
 * SplashActivity prefixes image paths with the same baseUrl.
 */
package org.mj.zippo.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

public class HttpUtil {

    public static String baseUrl = "http://oa.example";

    static public <T> Observable<T> post(String url, HttpParams param, Object tag, Class<T> tClass) {
        if (!url.contains("?Jschool=")){
            url = url + "?Jschool="+ SPUtils.getInstance().getString("jsChoolId");
            // type is appended only when remoteType is non-empty and Jschool was added here. With
            // school id "12" and type "t", "/x" becomes "/x?Jschool=12&type=t".
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("remoteType"))){
                url = url + "&type="+ SPUtils.getInstance().getString("remoteType");
            }
        }
        // The tag lets callers cancel requests by tag through OkGo; the overloads without a tag
        // pass null.
        return OkGo.<T>post(baseUrl + url).tag(tag)
            .params(param)
            .converter(new JsonConvert<T>(tClass))
            .adapt(new ObservableBody<T>());
    }

    static public <T> Observable<T> post(String url, HttpParams param, Class<T> tClass) {
        return post(url, param, null, tClass);
    }

    static public <T> Observable<T> get(String url, HttpParams param, Object tag, Class<T> tClass) {
        if (!url.contains("?Jschool=")){
            url = url + "?Jschool="+ SPUtils.getInstance().getString("jsChoolId");
        }
        return OkGo.<T>get(baseUrl + url).tag(tag)
                .params(param)
                .converter(new JsonConvert<T>(tClass))
                .adapt(new ObservableBody<T>());
    }

    static public <T> Observable<T> get(String url, HttpParams param, Class<T> tClass) {
        return get(url, param, null, tClass);
    }
}
