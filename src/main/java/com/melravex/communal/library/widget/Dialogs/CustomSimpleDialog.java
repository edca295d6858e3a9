/*
 * Confirmation dialog whose texts and button mode are fixed at construction and applied in
 * onCreate, when the layout is inflated. Either button first dismisses the dialog and then tells
 * the callback which button was tapped: OK calls handleSubmit with null, cancel calls
 * handleCancel. With singleButton the cancel view is hidden, so OK is the only button path left.
 * Closing the dialog some other way does not pass through onClick, so the callback hears nothing.
 */
package com.melravex.communal.library.widget.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melravex.communal.library.R;

/**
 * A question with a title, a message and an OK and a cancel button (only the OK button when
 * singleButton is set); the buttons close it and tell the callback.
 */
public class CustomSimpleDialog extends Dialog implements View.OnClickListener {
    private final String title;
    private final String message;
    private final String okText;
    private final String cancelText;
    private final boolean singleButton;
    private final DialogBtnCallback callback;

    public CustomSimpleDialog(Context context, String title, String message, String okText, String cancelText,
                              boolean singleButton, DialogBtnCallback callback) {
        super(context);
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
        this.singleButton = singleButton;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because a window feature cannot
        // be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.library_dialog_simple);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.library_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.library_dialog_message)).setText(message);
        TextView ok = (TextView) findViewById(R.id.library_dialog_ok);
        TextView cancel = (TextView) findViewById(R.id.library_dialog_cancel);
        ok.setText(okText);
        cancel.setText(cancelText);
        cancel.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when callback is null.
        dismiss();
        if (callback == null) {
            return;
        }
        // Any clicked view other than OK is treated as cancel.
        if (v.getId() == R.id.library_dialog_ok) {
            callback.handleSubmit(null);
        } else {
            callback.handleCancel();
        }
    }
}
