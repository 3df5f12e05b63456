package com.upgrade2345.commonlib.interfacz;

import android.view.View;
import android.widget.TextView;

/**
 * Replacement for the 2345 upgrade SDK: what the app supplies for the "new version" dialog. The SDK
 * inflates getContentViewId(), hands the view to bindContentView, fills the version title and
 * content (the update log), wires confirm, cancel and ignore-this-version, shows the download-finish
 * view once the package is downloaded, and calls destory() when the dialog closes.
 * getFreeFlowConfirmContent() is the confirm text when the download costs no mobile data (null: the
 * default text).
 */
public interface IUpgradeDialogMaker {

    int getContentViewId();

    String getFreeFlowConfirmContent();

    void bindContentView(View contentView);

    void destory();

    View getCancelView();

    TextView getConfirmView();

    TextView getContentView();

    View getDownloadFinishView();

    TextView getVersionTiTleView();

    View getIgnoreVersionView();
}
