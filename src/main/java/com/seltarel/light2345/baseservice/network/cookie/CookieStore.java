/*
 * OkHttp CookieJar singleton that persists all received cookies in one SharedPreferences file, as
 * a set of strings plus the URL of the latest response. Every read re-parses those strings against
 * that URL and drops expired entries. saveFromResponse merges new cookies over old ones,
 * loadForRequest filters by URL match, and getCookie renders every live cookie as one header
 * value. The public methods synchronize on the instance, so one read-modify-write of the set can't
 * interleave with another.
 */
package com.seltarel.light2345.baseservice.network.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltarel.light2345.baseservice.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 服务端设置的 Cookie：网络请求的 CookieJar，保存在 SharedPreferences，重启后仍在。
 */
public class CookieStore implements CookieJar {

    private static final String PREFS = "cookies";
    private static final String KEY_COOKIES = "cookies";
    private static final String KEY_URL = "url";

    private static final CookieStore INSTANCE = new CookieStore();

    public static CookieStore getInstance() {
        return INSTANCE;
    }

    /**
     * 保存的、未过期的 Cookie，按请求头的格式：name=value; name2=value2
     */
    public synchronized String getCookie() {
        StringBuilder header = new StringBuilder();
        for (Cookie cookie : load()) {
            // The separator goes only between entries, so an empty store yields an empty string
            // and a single cookie has no trailing semicolon.
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie.name()).append('=').append(cookie.value());
        }
        return header.toString();
    }

    /**
     * 退出登录：不留下登录 Cookie
     */
    public synchronized void clear() {
        // Removes both the cookie set and the saved URL; load then returns an empty list until the
        // next response is saved.
        prefs().edit().clear().apply();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Builds the new set from the stored cookies the response doesn't replace, followed by
        // every cookie of the response. Example: stored a=1 and b=2, and the response sets a=3
        // with the same domain and path; the result holds b=2 and a=3. A response cookie with a
        // past expiry still replaces the stored one and is then filtered out by load, which is how
        // a server deletes a cookie.
        List<Cookie> kept = new ArrayList<>();
        for (Cookie cookie : load()) {
            if (!sameCookie(cookie, cookies)) {
                kept.add(cookie);
            }
        }
        kept.addAll(cookies);
        // A HashSet of serialized strings, so two cookies with identical text collapse into one
        // entry.
        Set<String> lines = new HashSet<>();
        for (Cookie cookie : kept) {
            lines.add(cookie.toString());
        }
        // Stores the latest response URL, which load uses as the base URL for Cookie.parse; each
        // response overwrites it.
        prefs().edit().putString(KEY_URL, url.toString()).putStringSet(KEY_COOKIES, lines).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : load()) {
            if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    /**
     * Cookie identity is name plus domain plus path; the value and the expiry play no part in
     * matching.
     */
    private static boolean sameCookie(Cookie cookie, List<Cookie> others) {
        for (Cookie other : others) {
            if (other.name().equals(cookie.name()) && other.domain().equals(cookie.domain())
                    && other.path().equals(cookie.path())) {
                return true;
            }
        }
        return false;
    }

    private static List<Cookie> load() {
        SharedPreferences prefs = prefs();
        HttpUrl url = HttpUrl.parse(prefs.getString(KEY_URL, ""));
        List<Cookie> cookies = new ArrayList<>();
        // No saved URL (nothing stored yet, or after clear) means no cookies, because
        // HttpUrl.parse of an empty string gives null and Cookie.parse needs a URL.
        if (url == null) {
            return cookies;
        }
        long now = System.currentTimeMillis();
        for (String line : prefs.getStringSet(KEY_COOKIES, new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, line);
            // Null means the line didn't parse. OkHttp gives cookies with no expiry a far-future
            // expiresAt, so they survive restarts here.
            if (cookie != null && cookie.expiresAt() > now) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private static SharedPreferences prefs() {
        return ActivityUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
