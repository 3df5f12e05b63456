/*
 * Routes an incoming deep link by the path of its URI. The xjy home path opens that page through
 * GameSDK, and every other non-empty path reuses the same intent to start DeepLinkGameActivity.
 * The activity then closes itself in every case, so it never remains on screen.
 */
package com.galdetix.gamezonesdk.game.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.gamezonesdk.GameSDK;
import com.galdetix.gamezonesdk.SdkUtils;

/**
 * <p>
 * 游戏详情中转页面
 * </p>
 * <ul>
 * <li>path 包含 /deeplink/game/xjyHome ，打开xjy首页</li>
 * <li>其它path值，跳转到{@link DeepLinkGameActivity}</li>
 * </ul>
 */
public class DeepLinkDispatchActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String path = data.getPath();
                SdkUtils.log("GameZone.GAME", "uri = " + data + ", path = " + path);
                if (!TextUtils.isEmpty(path)) {
                    if (path.contains("/deeplink/game/xjyHome")) {
                        String showTitleBar = data.getQueryParameter("showTitleBar");
                        // Only the exact string "1" enables the title bar; an absent parameter,
                        // "true" or "01" all give false.
                        boolean isShowTitleBar = TextUtils.equals(showTitleBar, "1");
                        GameSDK.openXjyHomePage(getApplicationContext(), isShowTitleBar);
                    } else {
                        // 其它path，转发到游戏详情页
                        intent.setClass(getApplicationContext(), DeepLinkGameActivity.class);
                        intent.setData(data);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        }
        // Reached on every path, including a null intent, a null URI or an empty path, so a link
        // that matches nothing simply closes without showing anything.
        finish();
    }
}
