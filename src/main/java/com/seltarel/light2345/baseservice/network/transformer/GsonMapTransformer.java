/*
 * RxJava transformer that turns each JSON string from upstream into an object of the given Type,
 * using one shared Gson instance.
 */
package com.seltarel.light2345.baseservice.network.transformer;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 把响应的 JSON 文本映射成 type 所指的对象（Gson）。
 */
public class GsonMapTransformer<T> implements ObservableTransformer<String, T> {

    private static final Gson GSON = new Gson();

    private final Type type;

    public GsonMapTransformer(Type type) {
        this.type = type;
    }

    @Override
    public ObservableSource<T> apply(Observable<String> upstream) {
        // If Gson throws while parsing, the exception is thrown inside map, and RxJava delivers it
        // downstream as onError.
        return upstream.map(json -> GSON.<T>fromJson(json, type));
    }
}
