/*
 * Applies gesture and toolbar settings requested by the page to the hosting screen.
 * applyGestureControl parses a WebviewGestureControl and pushes its settings to the business
 * object and its SmartRefreshLayout. setToolbarExpand passes content and url to an activity that
 * implements IActivityWebView. Both return 405 for empty or unparsable input, and 416 once the
 * input is valid but the target is missing.
 */
package com.seltarel.light2345.webview.jsapi;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.seltarel.light2345.baseservice.utils.JsonUtils;
import com.seltarel.light2345.event.CustomToobarExpandEvent;
import com.galdetix.gamezonesdk.bean.WebviewGestureControl;
import com.seltarel.light2345.webview.business.IWebBusiness;
import com.seltarel.light2345.webview.business.IWebViewProxy;
import com.seltarel.light2345.webview.interfaces.IActivityWebView;
import com.seltarel.light2345.webview.response.JsResponseBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @Description 手势控制
 */
public class GestureHandler {

    public static JSONObject applyGestureControl(IWebViewProxy webViewProxy, String gestureControlJson) {
        int code = 405;
        if (TextUtils.isEmpty(gestureControlJson)) {
            return JsResponseBuilder.build(code);
        }

        WebviewGestureControl gestureControl = JsonUtils.parseBean(gestureControlJson, WebviewGestureControl.class);
        if (gestureControl == null) {
            return JsResponseBuilder.build(code);
        }

        code = 416;

        if (webViewProxy == null) {
            return JsResponseBuilder.build(code);
        }

        IWebBusiness business = webViewProxy.getBusiness();
        if (business == null) {
            return JsResponseBuilder.build(code);
        }

        // This is set before the refresh layout is checked, so the refresh type is kept even when
        // the call then returns 416.
        business.setRefreshType(gestureControl.getRefreshType());

        SmartRefreshLayout refreshLayout = business.getRefreshLayout();
        if (refreshLayout == null) {
            return JsResponseBuilder.build(code);
        }

        // The needUpdate flags let the page change one setting while leaving the other as it was.
        if (gestureControl.needUpdateOverScrollDragState()) {
            refreshLayout.setEnableOverScrollDrag(gestureControl.enableOverScrollDrag());
        }
        if (gestureControl.needUpdateRefreshState()) {
            refreshLayout.setEnableRefresh(gestureControl.enableRefresh());
        }

        code = 200;
        return JsResponseBuilder.build(code);
    }

    public static JSONObject setToolbarExpand(Activity activity, String arg) {
        int code = 405;
        if (TextUtils.isEmpty(arg)) {
            return JsResponseBuilder.build(code);
        }
        JSONObject json = JsonUtils.parseObject(arg);
        if (json == null) {
            return JsResponseBuilder.build(code);
        }
        String content = json.getString("content");
        String url = json.getString("url");

        code = 416;
        // Any other activity, or null, leaves code 416 and sets nothing.
        if (activity instanceof IActivityWebView) {
            CustomToobarExpandEvent expand = new CustomToobarExpandEvent(content, url);
            ((IActivityWebView)activity).setExpand(expand);
            code = 200;
        }
        return JsResponseBuilder.build(code);
    }

}
