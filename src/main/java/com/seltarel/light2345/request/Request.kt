/*
 * Network layer under the request helpers, chained by callers in this order before parsing.
 * request POSTs the encrypted body as JSON through one shared OkHttp client with CookieStore.
 * wrapRequest parses the reply envelope and decrypts its data by version. applySchedulers runs the
 * work on IO and delivers on the main thread.
 */
package com.seltarel.light2345.request

import com.alibaba.fastjson.JSON
import com.seltarel.light2345.baseservice.network.cookie.CookieStore
import com.seltarel.light2345.baseservice.network.crypto.VersionedCrypto
import com.seltarel.light2345.baseservice.request.bean.ReqData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

/**
 * Built on first use and then shared, so every request reuses one connection pool and cookie jar.
 */
private val client: OkHttpClient by lazy {
    OkHttpClient.Builder().cookieJar(CookieStore.getInstance()).build()
}

/**
 * 发送请求，发出响应体（仍是加密信封）。取消订阅即取消请求。
 */
fun request(reqData: ReqData): Observable<String> = Observable.create { emitter ->
    val call = client.newCall(
        Request.Builder().url(reqData.url).post(reqData.body.toRequestBody(JSON_TYPE)).build()
    )
    // Set before the blocking execute, so disposing the subscription cancels the call from another
    // thread.
    emitter.setCancellable { call.cancel() }
    try {
        call.execute().use { response ->
            if (!response.isSuccessful) {
                // A non-2xx status, for example 500, becomes IOException("HTTP 500"), which the
                // catch below turns into onError.
                throw IOException("HTTP ${response.code}")
            }
            // A missing body is emitted as an empty string because the Observable cannot carry
            // null.
            emitter.onNext(response.body?.string() ?: "")
            emitter.onComplete()
        }
    } catch (e: IOException) {
        // tryOnError skips delivery once disposed, so a cancel that makes execute throw does not
        // raise an undeliverable error.
        emitter.tryOnError(e)
    }
}

/**
 * 解开响应信封：按其版本解密，发出 CommonResponse 的 JSON 文本。
 */
fun wrapRequest(observable: Observable<String>): Observable<String> = observable.map { body ->
    val envelope = JSON.parseObject(body)
    // A null result is thrown as IOException inside map, which turns it into onError.
    VersionedCrypto.decrypt(envelope?.getString("version"), true, envelope?.getString("data"))
        ?: throw IOException("response cannot be decrypted")
}

/**
 * 在 IO 线程请求，回到主线程回调。
 */
fun <T> applySchedulers(observable: Observable<T>): Observable<T> =
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
