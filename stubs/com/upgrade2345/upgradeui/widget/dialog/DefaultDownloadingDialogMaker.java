package com.upgrade2345.upgradeui.widget.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.upgrade2345.upgradeui.R;

/**
 * Replacement for the 2345 upgrade SDK's DefaultDownloadingDialogMaker: the dialog shown while the
 * new version downloads. Its layout (update2345_dialog_downloading) holds the progress text
 * tv_download_progress, the bar pb_download_progress and the button tv_update2345_confirm; apps
 * extend it to restyle those views after bindContentView.
 */
public class DefaultDownloadingDialogMaker {

    private TextView confirmView;
    private TextView progressText;
    private ProgressBar progressBar;

    public DefaultDownloadingDialogMaker() {
    }

    public int getContentViewId() {
        return R.layout.update2345_dialog_downloading;
    }

    public void bindContentView(View contentView) {
        if (contentView != null) {
            confirmView = contentView.findViewById(R.id.tv_update2345_confirm);
            progressText = contentView.findViewById(R.id.tv_download_progress);
            progressBar = contentView.findViewById(R.id.pb_download_progress);
        }
    }

    public void destory() {
        confirmView = null;
        progressText = null;
        progressBar = null;
    }
}
