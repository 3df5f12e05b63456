/*
 * Shows a native dialog described by a JSON argument and reports button presses back to the page.
 * handle reads the type, texts and touchOutsideCancel, then builds a OneButtonDialog for type 1 or
 * a TwoButtonDialog for type 2 on the activity inherited from BaseJsApi, and returns a code at
 * once. Each later click calls the page handler "dialogClickCallback" with code 200 and an
 * eventType.
 */
package com.seltarel.light2345.webview.jsapi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.seltarel.light2345.baseservice.view.OneButtonDialog;
import com.seltarel.light2345.baseservice.view.TwoButtonDialog;
import com.seltarel.light2345.webview.business.BaseJsApi;
import com.seltarel.light2345.webview.business.IWebViewProxy;
import com.seltarel.light2345.webview.response.JsResponseBuilder;

/**
 * @Description 弹窗
 */
public class DialogHandler extends BaseJsApi {

    /**
     * These are the values of the page's "type" field; with an activity present, any other value
     * shows nothing and leaves code 405, and that includes 0 when the field is missing.
     */
    public static final int ONE_BUTTON_DIALOG_TYPE = 1;  //一个按钮的弹窗类型
    public static final int TWO_BUTTON_DIALOG_TYPE = 2;  //两个按钮的弹窗类型
    /**
     * The event types are distinct across both dialogs (1, 2, 3), so the page can tell every press
     * apart through the single callback name.
     */
    public static final int ONE_BUTTON_EVENT_TYPE = 1;   //一个按钮的事件类型：点击按钮
    public static final int CANCEL_EVENT_TYPE = 2;       //两个按钮的事件类型：点击取消
    public static final int CONFIRM_EVENT_TYPE = 3;      //两个按钮的事件类型：点击确定

    public DialogHandler(IWebViewProxy webViewProxy) {
        super(webViewProxy);
    }

    @Override
    public JSONObject handle(String args, CallBackFunction function) {
        int code = 405;
        if (!TextUtils.isEmpty(args)) {
            JSONObject jsonObj = com.seltarel.light2345.baseservice.utils.JsonUtils.parseObject(args);
            if (jsonObj != null) {
                int type = jsonObj.getIntValue("type");
                String title = jsonObj.getString("title");
                String msg = jsonObj.getString("content");
                String msgLeft = jsonObj.getString("leftText");
                String msgRight = jsonObj.getString("rightText");
                // getBooleanValue gives false when the field is absent, so by default a touch
                // outside the dialog does not cancel it.
                boolean touchOutsideCancel = jsonObj.getBooleanValue("touchOutsideCancel");
                String hint = jsonObj.getString("hint");
                String buttonText = jsonObj.getString("confirmText");
                if (activity != null) {
                    if (type == ONE_BUTTON_DIALOG_TYPE) {
                        // The one-button dialog uses confirmText and ignores leftText and
                        // rightText.
                        OneButtonDialog dialog = OneButtonDialog.create(activity)
                                .withTitle(title)
                                .withHint(hint)
                                .withContent(msg)
                                .withConfirmText(buttonText)
                                .withClickListener(view -> {
                                    // Runs only on a click, after handle has returned, so the
                                    // press reaches the page through callJsHandler and not through
                                    // the returned code.
                                    JSONObject result = new JSONObject();
                                    result.put("code", 200);
                                    result.put("eventType", ONE_BUTTON_EVENT_TYPE);
                                    callJsHandler("dialogClickCallback", com.seltarel.light2345.baseservice.utils.JsonUtils.toJsonString(result));
                                });
                        dialog.setCanceledOnTouchOutside(touchOutsideCancel);
                        dialog.show();
                        code = 200;
                    } else if (type == TWO_BUTTON_DIALOG_TYPE) {
                        // The two-button dialog uses leftText and rightText and ignores
                        // confirmText; cancel sends eventType 2 and confirm sends eventType 3.
                        TwoButtonDialog dialog = TwoButtonDialog.create(activity).withTitle(title).withHint(hint).withContent(msg).withRightText(msgRight).withLeftText(msgLeft).withClickListener(new TwoButtonDialog.ClickListener() {
                            @Override
                            public void onCancel(TwoButtonDialog dialog) {
                                JSONObject result = new JSONObject();
                                result.put("code", 200);
                                result.put("eventType", CANCEL_EVENT_TYPE);
                                callJsHandler("dialogClickCallback", com.seltarel.light2345.baseservice.utils.JsonUtils.toJsonString(result));
                            }

                            @Override
                            public void onConfirm(TwoButtonDialog dialog) {
                                JSONObject result = new JSONObject();
                                result.put("code", 200);
                                result.put("eventType", CONFIRM_EVENT_TYPE);
                                callJsHandler("dialogClickCallback", com.seltarel.light2345.baseservice.utils.JsonUtils.toJsonString(result));
                            }
                        });
                        dialog.setCanceledOnTouchOutside(touchOutsideCancel);
                        dialog.show();
                        code = 200;
                    }
                } else {
                    code = 200;
                }

            }
        }

        return JsResponseBuilder.build(code);
    }
}
