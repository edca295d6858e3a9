package com.cyritia.yunqi_t.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.databinding.DialogCustomBinding;
import com.cyritia.yunqi_t.interfaces.CallBack;

/**
 * Confirm dialog with a title, a content line and two buttons. The CallBack receives false on
 * cancel and true on commit.
 * <p>
 * highlightContent puts the weight on the content line (e.g. a phone number under a small
 * label); highlightTitle puts it on the title (a question with a hint below).
 */
public class DialogConstom extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private boolean highlightContent, highlightTitle;
    private String title, content, commitText, cancelText;
    /**
     * Content text size in sp; -1 keeps the layout's size.
     */
    private int contentTextSize;
    private CallBack mCallBack;
    private DialogCustomBinding mViewBinding;

    public DialogConstom(Context context, boolean highlightContent, boolean highlightTitle, String title,
                         String content, int contentTextSize, String commitText, String cancelText,
                         CallBack callBack) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.highlightContent = highlightContent;
        this.highlightTitle = highlightTitle;
        this.title = title;
        this.content = content;
        this.contentTextSize = contentTextSize;
        this.commitText = commitText;
        this.cancelText = cancelText;
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = DataBindingUtil.bind(LayoutInflater.from(mContext).inflate(R.layout.dialog_custom, null));
        setContentView(mViewBinding.getRoot());

        TextView tvTitle = mViewBinding.tvTitle;
        TextView tvContent = mViewBinding.tvContent;
        TextView btnCommit = mViewBinding.btnCommit;
        TextView btnCancel = mViewBinding.btnCancel;

        // An empty title (the arrears dialog) leaves only the content.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content);
        if (contentTextSize > 0) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        }
        if (highlightContent) {
            tvContent.setTypeface(Typeface.DEFAULT_BOLD);
            tvContent.setTextColor(mContext.getResources().getColor(R.color.colorTheme));
        }
        if (highlightTitle) {
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        }
        btnCommit.setText(commitText);
        btnCancel.setText(cancelText);
        btnCommit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // The callback always comes from one of the two buttons.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
}
