package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.Request;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stand-in for OkRx2's ObservableBody: an Observable that, when subscribed, enqueues the OkHttp call
 * and emits the body made by the request's converter; failures go to onError. Disposing cancels the call.
 */
public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(final Request<T, ?> request) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                final Call call = request.newCall();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        emitter.tryOnError(e);
                    }

                    @Override
                    public void onResponse(Call c, Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code() + " " + response.message());
                            }
                            T body = request.getConverter().convertResponse(response);
                            if (!emitter.isDisposed()) {
                                emitter.onNext(body);
                                emitter.onComplete();
                            }
                        } catch (Throwable t) {
                            emitter.tryOnError(t);
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }
}
