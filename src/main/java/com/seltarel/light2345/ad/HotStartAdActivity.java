/*
 * Shows the launch layout and hands itself to AdDisplayHelper.showAd with the last argument true;
 * each callback that ends the ad finishes this activity, so the user lands back on the screen
 * below.
 */
package com.seltarel.light2345.ad;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seltarel.light2345.R;
import com.seltarel.light2345.ad.helper.AdDisplayHelper;
import com.seltarel.light2345.ad.interfaces.IAdShowCallback;
import com.seltarel.light2345.baseservice.base.BaseActivity;

/**
 * 热启动广告：应用从后台回来时盖在当前页面上展示开屏广告，广告结束（失败、跳过、时间到）即关闭。
 */
public class HotStartAdActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        new AdDisplayHelper().showAd(this, new IAdShowCallback() {
            @Override
            public void onAdFail(String msg) {
                finish();
            }

            @Override
            public void onNoAdShow() {
                finish();
            }

            // A click does not finish the activity; it stays until one of the other callbacks
            // arrives.
            @Override
            public void onSdkAdClick() {
            }

            @Override
            public void onSdkAdTimeFinish() {
                finish();
            }

            @Override
            public void onSkipClick() {
                finish();
            }
        }, true);
    }

}
