package com.seltarel.light2345.baseservice.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.seltarel.light2345.R;

/**
 * A message dialog with one button. Empty title, content or hint lines are hidden; an empty
 * button text keeps the default. The button closes the dialog, then calls the listener.
 */
public class OneButtonDialog extends Dialog {

    private String title;
    private String hint;
    private String content;
    private String confirmText;
    private View.OnClickListener clickListener;

    private OneButtonDialog(Activity activity) {
        super(activity);
    }

    public static OneButtonDialog create(Activity activity) {
        return new OneButtonDialog(activity);
    }

    public OneButtonDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    public OneButtonDialog withHint(String hint) {
        this.hint = hint;
        return this;
    }

    public OneButtonDialog withContent(String content) {
        this.content = content;
        return this;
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_one_button);
        setTextOrHide(findViewById(R.id.dialog_title), title);
        setTextOrHide(findViewById(R.id.dialog_content), content);
        setTextOrHide(findViewById(R.id.dialog_hint), hint);
        TextView confirm = findViewById(R.id.dialog_confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(view -> {
            dismiss();
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        });
    }

    static void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
