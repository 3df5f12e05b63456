/*
 * Help-center screen that shows its layout. start adds FLAG_ACTIVITY_NEW_TASK so it can be
 * launched from a context that is not an activity.
 */
package com.seltarel.light2345.personal;

import android.content.Context;
import android.content.Intent;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.base.BaseActivity;

/**
 * 帮助中心：常见问题。
 */
public class HelpCenterActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HelpCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }
}
