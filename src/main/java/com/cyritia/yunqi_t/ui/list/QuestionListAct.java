/*
 * Lists the user's questions in a QuestionListFt and adds a title-bar action that opens
 * QuestionAddAct for a result. When that screen returns RESULT_OK, the list is refreshed so a
 * newly added question appears.
 */
package com.cyritia.yunqi_t.ui.list;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseSimpleListActivty;
import com.cyritia.yunqi_t.ui.normal.QuestionAddAct;
import com.cyritia.yunqi_t.utils.LogUtil;

/**
 * description ：咨询列表
 */
public class QuestionListAct extends BaseSimpleListActivty {

    /**
     * Request code matched in onActivityResult to pick out the result of the add-question screen.
     */
    private final static int ADD_QUESTION = 0;

    private QuestionListFt mQuestionListFt;

    @Override
    public Fragment getmFragment() {
        // Keeps the fragment it hands to the base class so onActivityResult can call refresh on
        // that same instance.
        mQuestionListFt = new QuestionListFt();
        return mQuestionListFt;
    }


    @Override
    public void initTtitleView() {
        setTitleText(getString(R.string.question_list));
        getRightTextView().setVisibility(View.VISIBLE);
        getRightTextView().setText(getString(R.string.question_));
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuestionListAct.this, QuestionAddAct.class);
                startActivityForResult(intent, ADD_QUESTION);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult");
        // Any other result code leaves the list as it is, and any exception thrown by refresh is
        // printed and dropped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_QUESTION:
                    try {
                        mQuestionListFt.refresh();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

            }

        }
    }
}
