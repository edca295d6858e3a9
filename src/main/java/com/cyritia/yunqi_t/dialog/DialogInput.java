/*
 * Shows a non-cancelable input dialog with a title, two optional hint lines and a prefilled text
 * field, and reports the user's choice through a CallBack. The constructor only stores the texts
 * and callback. onCreate inflates the dialog_input_ layout, hands this dialog to the binding as
 * its click handler, asks for the soft keyboard and fills in any non-empty text. onClick then
 * handles the cancel and commit buttons.
 */
package com.cyritia.yunqi_t.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.melravex.communal.library.util.ToastUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.databinding.DialogInputBinding;
import com.cyritia.yunqi_t.interfaces.CallBack;

public class DialogInput extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private String title, hint1, hint2, content;
    private CallBack mCallBack;
    private DialogInputBinding mViewBinding;


    public DialogInput(Context context, String title, String hint1, String hint2, String content, CallBack callBack) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.title = title;
        this.hint1 = hint1;
        this.hint2 = hint2;
        this.content = content;
        this.mCallBack = callBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, which runs on first show, so the constructor's fields are read only
        // then; the view is inflated without a parent and attached by setContentView below.
        mViewBinding = DataBindingUtil.bind(LayoutInflater.from(mContext).inflate(R.layout.dialog_input_, null));
        mViewBinding.setClick(this);
        setContentView(mViewBinding.getRoot());
        // 解决输入框不能输入
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the keyboard to show when the window takes focus; clearing
        // FLAG_ALT_FOCUSABLE_IM first lets the window's edit field work with the input method.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mViewBinding.etInput, 0);
        inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

        // TextUtils.isEmpty treats null and an empty string alike, so either leaves the layout's
        // own title text.
        if (!TextUtils.isEmpty(title)) {
            mViewBinding.tvTitle.setText(title);
        }

        // Each hint line is made visible only when it has text.
        if (!TextUtils.isEmpty(hint1)) {
            mViewBinding.tvHint.setText(hint1);
            mViewBinding.tvHint.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(hint2)) {
            mViewBinding.tvHint2.setText(hint2);
            mViewBinding.tvHint2.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            mViewBinding.etInput.setText(content);
        }

        // The back key does not dismiss, so the dialog is left only through its buttons.
        setCancelable(false);
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Dismisses before calling back, and sends false whatever the field holds; a null
                // mCallBack just skips the call.
                dismiss();
                if (mCallBack != null) {
                    mCallBack.callBack(false);
                }
                break;

            case R.id.btn_commit:
                // Empty text shows a toast and returns early, keeping the dialog open for another
                // try.
                if (TextUtils.isEmpty(mViewBinding.etInput.getText())) {
                    ToastUtil.showCustomMessage(mContext, mContext.getString(R.string.hint_input_name));
                    return;
                }

                // Unlike cancel, this branch does not dismiss; the text goes to the callback as a
                // String while the dialog stays showing.
                if (mCallBack != null) {
                    mCallBack.callBack(mViewBinding.etInput.getText().toString());
                }
                break;

        }
    }

    private void setListener() {

    }


}
