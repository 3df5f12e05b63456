/*
 * Supplies the upgrade library with the layout and buttons for the prompt shown before downloading
 * off Wi-Fi. The library inflates the layout from getContentViewId and passes it to
 * bindContentView, then asks for the confirm and cancel views; destory drops both references.
 */
package com.seltarel.light2345.sdk.upgrade;

import android.view.View;
import android.widget.TextView;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.ResourceUtils;
import com.upgrade2345.commonlib.interfacz.INotWifiDialogMaker;

/**
 * 提示非wifi下载的弹框
 */
public class NotWifiDialogMaker implements INotWifiDialogMaker {

    private TextView cancelView;
    private TextView confirmView;


    public NotWifiDialogMaker() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.update2345_dialog_not_wifi;
    }

    @Override
    public void bindContentView(View contentView) {
        if (contentView != null) {
            cancelView = contentView.findViewById(R.id.update2345_btn_cancel);
            confirmView = contentView.findViewById(R.id.update2345_confirm);
        }
    }

    @Override
    public void destory() {
        cancelView = null;
        confirmView = null;
    }


    @Override
    public TextView getConfirmView() {
        // Depends on an earlier bindContentView with a non-null view; each call reapplies
        // upgrade_theme_color to the button.
        confirmView.setTextColor(ResourceUtils.getColor(ActivityUtils.getContext(),
                R.color.upgrade_theme_color));
        return confirmView;
    }

    @Override
    public TextView getCancelView() {
        return cancelView;
    }
}
