/*
 * Builds a message dialog with cancel and confirm buttons. The with-calls store the button texts
 * and one listener, and onCreate applies them when the dialog is first shown. A click dismisses
 * the dialog and then calls the matching listener method with the dialog.
 */
package com.seltarel.light2345.baseservice.view;

import android.app.Activity;
import android.os.Bundle;

import com.seltarel.light2345.R;

/**
 * A message dialog with a cancel button (left) and a confirm button (right). Each button closes
 * the dialog, then calls the listener.
 */
public class TwoButtonDialog extends MessageDialog<TwoButtonDialog> {

    /**
     * Both methods receive the dialog after it has already been dismissed.
     */
    public interface ClickListener {
        void onCancel(TwoButtonDialog dialog);

        void onConfirm(TwoButtonDialog dialog);
    }

    private String leftText;
    private String rightText;
    private ClickListener clickListener;

    private TwoButtonDialog(Activity activity) {
        super(activity);
    }

    public static TwoButtonDialog create(Activity activity) {
        return new TwoButtonDialog(activity);
    }

    public TwoButtonDialog withLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public TwoButtonDialog withRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public TwoButtonDialog withClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lambda reads clickListener at click time, not here, so a listener set after the
        // dialog is shown still takes effect. Inside the lambdas, this refers to the dialog.
        setButton(R.id.dialog_cancel, leftText, view -> clickListener.onCancel(this));
        setButton(R.id.dialog_confirm, rightText, view -> clickListener.onConfirm(this));
    }
}
