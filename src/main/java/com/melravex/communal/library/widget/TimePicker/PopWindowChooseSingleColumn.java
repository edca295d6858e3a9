/*
 * Shows a bottom popup with one non-cyclic wheel of strings and reports the chosen position on
 * commit. The constructor inflates the shared popup layout and the wheel; the scroll listener then
 * records the wheel's position whenever scrolling stops. Commit hands that index to the listener
 * before dismissing, while cancel only notifies and dismisses.
 */
package com.melravex.communal.library.widget.TimePicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melravex.communal.library.R;
import com.melravex.communal.library.widget.TimePicker.timePicker.adapter.ArrayWheelAdapter;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.GenderChoseFinishedListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.OnWheelScrollListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.view.WheelView;

public class PopWindowChooseSingleColumn extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "PopWindowChooseGender";
    private Context context;
    private View mMenuView;
    private Button cancelBtn;

    private Button commitBtn;
    private LayoutInflater inflater;

    LinearLayout ll;

    private WheelView wheelView;

    private GenderChoseFinishedListener finishedListner;
    View view = null;
    private String[] mData;
    private String mTitle;

    /**
     * Title and data must be stored before initView runs, because it reads both to build the view.
     */
    public PopWindowChooseSingleColumn(Context context, String title, String[] mData, GenderChoseFinishedListener finishedListner) {
        super(context);
        this.finishedListner = finishedListner;
        this.context = context;
        this.mTitle = title;
        this.mData = mData;
        initView();
    }

    private void initView() {

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_choose_time, null);
        cancelBtn = (Button) mMenuView.findViewById(R.id.btn_cancel);
        commitBtn = (Button) mMenuView.findViewById(R.id.btn_submmit);
        TextView tvTitle = (TextView) mMenuView.findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);
        ll = (LinearLayout) mMenuView.findViewById(R.id.ll_pickers);
        ll.addView(getDataPick());
        setListener();
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimEventPosterBottom);
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void setListener() {
        cancelBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (null != finishedListner)
                finishedListner.handleCancle();
            dismiss();
        } else if (id == R.id.btn_submmit) {
            // Reports an index into mData, not the string itself.
            if (null != finishedListner)
                finishedListner.handleChoose(mSelectedIndex);
            dismiss();
        }

    }

    /**
     * Starts at 0, matching setCurrentItem(0) in getDataPick, so committing without scrolling
     * reports the first entry. It is updated only when scrolling finishes, not during the scroll.
     */
    private int mSelectedIndex;

    /**
     * Reuses the year picker layout and its single wheel, showing three rows at once with item 0
     * selected.
     */
    private View getDataPick() {
        view = inflater.inflate(R.layout.wheel_year_picker, null);
        wheelView = (WheelView) view.findViewById(R.id.year);

        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(context, mData);
        wheelView.setViewAdapter(adapter);
        wheelView.setCyclic(false);//不循环
        wheelView.addScrollingListener(scrollListener);
        wheelView.setVisibleItems(3); //面板中可见3个数据
        wheelView.setCurrentItem(0);
        return view;
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            try {
                // Reads the position of the popup's only wheel, so the stored value is a position
                // in mData.
                mSelectedIndex = wheelView.getCurrentItem();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    };
}
