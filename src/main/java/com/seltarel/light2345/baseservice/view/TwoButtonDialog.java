package com.seltarel.light2345.baseservice.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.seltarel.light2345.R;

/**
 * A message dialog with a cancel button (left) and a confirm button (right). Empty title, content
 * or hint lines are hidden; empty button texts keep the defaults. Each button closes the dialog,
 * then calls the listener.
 */
public class TwoButtonDialog extends Dialog {

    public interface ClickListener {
        void onCancel(TwoButtonDialog dialog);

        void onConfirm(TwoButtonDialog dialog);
    }

    private String title;
    private String hint;
    private String content;
    private String leftText;
    private String rightText;
    private ClickListener clickListener;

    private TwoButtonDialog(Activity activity) {
        super(activity);
    }

    public static TwoButtonDialog create(Activity activity) {
        return new TwoButtonDialog(activity);
    }

    public TwoButtonDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    public TwoButtonDialog withHint(String hint) {
        this.hint = hint;
        return this;
    }

    public TwoButtonDialog withContent(String content) {
        this.content = content;
        return this;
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_two_button);
        OneButtonDialog.setTextOrHide(findViewById(R.id.dialog_title), title);
        OneButtonDialog.setTextOrHide(findViewById(R.id.dialog_content), content);
        OneButtonDialog.setTextOrHide(findViewById(R.id.dialog_hint), hint);
        TextView cancel = findViewById(R.id.dialog_cancel);
        TextView confirm = findViewById(R.id.dialog_confirm);
        if (!TextUtils.isEmpty(leftText)) {
            cancel.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            confirm.setText(rightText);
        }
        cancel.setOnClickListener(view -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onCancel(this);
            }
        });
        confirm.setOnClickListener(view -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onConfirm(this);
            }
        });
    }
}
