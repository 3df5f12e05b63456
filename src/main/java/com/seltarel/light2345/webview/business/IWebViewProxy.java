package com.seltarel.light2345.webview.business;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 代理接口，用于统一管理和处理 Web 容器业务等
 * 规定 IWebView 各个组件之间 外部 互相可以 持有的对象
 * 此接口实现类代理类持有各个独立的类
 * e.g. WebViewManager
 */
public interface IWebViewProxy {

    WebViewManager getManager();

    Fragment getFragment();

    Activity getActivity();

    /**
     * The tag identifies the view for removeFixedAd. The margins and the size are in px.
     */
    void addFixedAd(View view,
                    String tag,
                    int leftMargin,
                    int topMargin,
                    int width,
                    int height);

    void removeFixedAd(String tag);

    /**
     * 用于绑定 js call 统一处理类
     */
    IWebBusiness getBusiness();

    /**
     * 用来控制当前 容器是否可用
     */
    boolean isValid();
}
