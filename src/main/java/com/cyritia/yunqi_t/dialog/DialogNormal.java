/*
 * Shows a non-cancelable two-button dialog built from the dialog_normal layout, with an optional
 * title, two hint lines and prefilled field text. It turns the user's choice into a boolean passed
 * to a CallBack. The constructor only stores its arguments; onCreate builds and fills the view,
 * and onClick handles both buttons.
 */
package com.cyritia.yunqi_t.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.databinding.DialogNormalBinding;
import com.cyritia.yunqi_t.interfaces.CallBack;

public class DialogNormal extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private String title, hint1, hint2, content;
    private CallBack mCallBack;
    private DialogNormalBinding mViewBinding;


    public DialogNormal(Context context, String title, String hint1, String hint2, String content, CallBack callBack) {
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
        // Built in onCreate, so the stored texts are read only when the dialog is first shown.
        mViewBinding = DataBindingUtil.bind(LayoutInflater.from(mContext).inflate(R.layout.dialog_normal, null));

        mViewBinding.setClick(this);
        setContentView(mViewBinding.getRoot());

        // Null or empty texts are skipped, leaving the layout's defaults; hints become visible
        // only when given.
        if (!TextUtils.isEmpty(title)) {
            mViewBinding.tvTitle.setText(title);
        }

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

        // With cancel disabled, the back key cannot close the dialog, so the buttons are the only
        // way out.
        setCancelable(false);
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons dismiss before calling back: cancel sends false, commit sends true, and
            // a null mCallBack just skips the call.
            case R.id.btn_cancel:
                dismiss();
                if (mCallBack != null) {
                    mCallBack.callBack(false);
                }
                break;

            case R.id.btn_commit:
                dismiss();
                if (mCallBack != null) {
                    mCallBack.callBack(true);
                }
                break;
        }
    }

    private void setListener() {

    }


}
