/*
 * Builds a message dialog with a single button. create and the with-calls only store values;
 * onCreate applies them when the dialog is first shown, so they must be set before show. The
 * layout's cancel button is hidden, and the confirm button gets the stored text and listener.
 */
package com.seltarel.light2345.baseservice.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.seltarel.light2345.R;

/**
 * A message dialog with one button, which closes the dialog, then calls the listener.
 */
public class OneButtonDialog extends MessageDialog<OneButtonDialog> {

    private String confirmText;
    private View.OnClickListener clickListener;

    private OneButtonDialog(Activity activity) {
        super(activity);
    }

    public static OneButtonDialog create(Activity activity) {
        return new OneButtonDialog(activity);
    }

    public OneButtonDialog withConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public OneButtonDialog withClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        // A null or empty confirmText keeps the button text from the layout.
        setButton(R.id.dialog_confirm, confirmText, clickListener);
    }
}
