/*
 * Replacement for JsBridge (com.github.lzyzsd.jsbridge): the one place that knows the bridge's message
 * format, the URL the page sends messages with, the script that hands messages to the page, and the
 * page-side script itself.
 */
package com.github.lzyzsd.jsbridge;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥上传递的一条消息（JSON 对象）：
 * <ul>
 * <li>调用：{"handlerName": 处理器名, "data": 字符串, "callbackId": 等待回复时的 id}；</li>
 * <li>回复：{"responseId": 所回复调用的 callbackId, "responseData": 字符串}。</li>
 * </ul>
 * 页面 → App：页面调用 window.{@link #CHANNEL}.send(消息 JSON)，BridgeWebView 直接收下（不经过 WebViewClient）；
 * 没有这个通道时加载 {@link #SCHEME} + encodeURIComponent(消息 JSON) 这个地址（隐藏 iframe），
 * BridgeWebViewClient 截下它交给 BridgeWebView。
 * App → 页面：BridgeWebView 执行 {@link #toScript()}，即
 * {@code WebViewJavascriptBridge._handleMessageFromNative("消息 JSON")}。
 * 页面一侧的 window.WebViewJavascriptBridge（registerHandler / callHandler）由 {@link #PAGE_SCRIPT}
 * 提供，每次 onPageFinished 注入；在那之前发给页面的消息先排队，注入后依次送出。
 */
public class BridgeMessage {

    /** 页面发消息所用地址的前缀。 */
    public static final String SCHEME = "jsbridge://message/";

    /** BridgeWebView 给页面的消息通道（JavascriptInterface）的名字。 */
    public static final String CHANNEL = "JsBridgeChannel";

    private static final String PAGE_RECEIVER = "WebViewJavascriptBridge._handleMessageFromNative(";

    /**
     * 页面一侧的桥。页面用 WebViewJavascriptBridge.registerHandler(name, function(data, respond))
     * 和 WebViewJavascriptBridge.callHandler(name, data, function(responseData))，就绪时派发
     * WebViewJavascriptBridgeReady 事件。页面的回调收到回复后不删除，Java 处理器可以多次回复同一调用。
     */
    public static final String PAGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0;"
            + "function text(d){return d==null||typeof d==='string'?d:JSON.stringify(d);}"
            + "function send(m){if(window." + CHANNEL + "){window." + CHANNEL + ".send(JSON.stringify(m));return;}"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.parentNode&&f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){"
            + "if(typeof data==='function'){callback=data;data=null;}"
            + "var m={handlerName:name,data:text(data)};"
            + "if(callback){m.callbackId='js_cb_'+(++seq)+'_'+Date.now();callbacks[m.callbackId]=callback;}"
            + "send(m);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){c(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];if(!h){return;}"
            + "h(m.data,function(r){if(m.callbackId){send({responseId:m.callbackId,responseData:text(r)});}});}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    public String handlerName;
    public String data;
    public String callbackId;
    public String responseId;
    public String responseData;

    /** 调用某个处理器；callbackId 为 null 表示不等回复。 */
    public static BridgeMessage call(String handlerName, String data, String callbackId) {
        BridgeMessage message = new BridgeMessage();
        message.handlerName = handlerName;
        message.data = data;
        message.callbackId = callbackId;
        return message;
    }

    /** 对 callbackId 为 responseId 的那次调用的回复。 */
    public static BridgeMessage response(String responseId, String responseData) {
        BridgeMessage message = new BridgeMessage();
        message.responseId = responseId;
        message.responseData = responseData;
        return message;
    }

    public boolean isResponse() {
        return responseId != null;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("handlerName", handlerName);
            json.putOpt("data", data);
            json.putOpt("callbackId", callbackId);
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** 解析一条消息；不是 JSON 对象时返回 null。 */
    public static BridgeMessage fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            BridgeMessage message = new BridgeMessage();
            message.handlerName = string(json, "handlerName");
            message.data = string(json, "data");
            message.callbackId = string(json, "callbackId");
            message.responseId = string(json, "responseId");
            message.responseData = string(json, "responseData");
            return message;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    private static String string(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public static boolean isMessageUrl(String url) {
        return url != null && url.startsWith(SCHEME);
    }

    /** 页面发来的地址里的消息；不是桥的地址时返回 null。 */
    public static BridgeMessage fromUrl(String url) {
        if (!isMessageUrl(url)) {
            return null;
        }
        return fromJson(Uri.decode(url.substring(SCHEME.length())));
    }

    /** App 把这条消息交给页面时执行的脚本（U+2028/U+2029 转义，旧的 JS 引擎不接受它们出现在字符串里）。 */
    public String toScript() {
        String literal = JSONObject.quote(toJson()).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        return PAGE_RECEIVER + literal + ");";
    }
}
