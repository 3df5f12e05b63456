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
 * The message dialogs' shared part: title, content and hint lines (empty ones hidden) above the
 * buttons of common_dialog. T is the dialog's own class, so the with-calls chain.
 */
abstract class MessageDialog<T extends MessageDialog<T>> extends Dialog {

    private String title;
    private String hint;
    private String content;

    MessageDialog(Activity activity) {
        super(activity);
    }

    public T withTitle(String title) {
        this.title = title;
        return self();
    }

    public T withHint(String hint) {
        this.hint = hint;
        return self();
    }

    public T withContent(String content) {
        this.content = content;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        setTextOrHide(R.id.dialog_title, title);
        setTextOrHide(R.id.dialog_content, content);
        setTextOrHide(R.id.dialog_hint, hint);
    }

    private void setTextOrHide(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty text keeps the button's default; a click closes the dialog, then calls listener.
     */
    void setButton(int id, String text, View.OnClickListener listener) {
        TextView button = findViewById(id);
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(view -> {
            dismiss();
            listener.onClick(view);
        });
    }
}
