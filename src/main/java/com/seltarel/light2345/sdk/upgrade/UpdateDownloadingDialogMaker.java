/*
 * Restyles the upgrade library's default downloading dialog. The parent binds the content first,
 * then this class finds its own confirm, progress text and progress bar views to set the initial
 * text, progress drawable and confirm color. destory clears the parent's state before its own
 * references.
 */
package com.seltarel.light2345.sdk.upgrade;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.ResourceUtils;
import com.upgrade2345.upgradeui.widget.dialog.DefaultDownloadingDialogMaker;

public class UpdateDownloadingDialogMaker extends DefaultDownloadingDialogMaker {

    private TextView    confirmView;
    private TextView    progressText;
    private ProgressBar progressBar;

    public UpdateDownloadingDialogMaker() {

    }

    @Override
    public void bindContentView(View contentView) {
        super.bindContentView(contentView);
        // Inside this check the three views are used without null tests, so the layout must
        // contain all three ids.
        if (contentView != null) {
            confirmView = contentView.findViewById(R.id.tv_update2345_confirm);
            progressText = contentView.findViewById(R.id.tv_download_progress);
            progressBar = contentView.findViewById(R.id.pb_download_progress);
            progressText.setText(R.string.update2345_download_text);
            progressBar.setProgressDrawable(ResourceUtils.getDrawable(ActivityUtils.getContext(),
                    R.drawable.custom_progressbar_sync_style));
            confirmView.setTextColor(ResourceUtils.getColor(ActivityUtils.getContext(), R.color.upgrade_theme_color));
        }

    }

    @Override
    public void destory() {
        super.destory();
        confirmView = null;
        progressText = null;
        progressBar = null;
    }
}
