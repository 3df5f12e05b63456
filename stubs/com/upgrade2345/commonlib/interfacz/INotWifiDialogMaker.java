package com.upgrade2345.commonlib.interfacz;

import android.view.View;
import android.widget.TextView;

/**
 * Replacement for the 2345 upgrade SDK: what the app supplies for the dialog that asks before a
 * download over a mobile network. The SDK inflates getContentViewId(), hands the view to
 * bindContentView, wires the confirm and cancel views, and calls destory() when the dialog closes.
 */
public interface INotWifiDialogMaker {

    int getContentViewId();

    void bindContentView(View contentView);

    void destory();

    TextView getConfirmView();

    TextView getCancelView();
}
