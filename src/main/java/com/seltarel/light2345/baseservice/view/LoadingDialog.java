package com.seltarel.light2345.baseservice.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the dialogs shown while something loads: a dialog without a title, whose subclass
 * sets the content in its onCreate after calling super.
 */
public class LoadingDialog extends Dialog {

    protected Context mContext;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
