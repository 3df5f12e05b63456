package com.upgrade2345.upgradeui.widget.dialog;

import android.view.View;

/**
 * Stand-in for the 2345 upgrade SDK's DefaultDownloadingDialogMaker: the dialog shown while the new
 * version downloads (layout update2345_dialog_downloading). Apps extend it and restyle the views after
 * bindContentView; no upgrade SDK here drives the dialog, so the base keeps none of them.
 */
public class DefaultDownloadingDialogMaker {

    public void bindContentView(View contentView) {
    }

    public void destory() {
    }
}
