/*
 * Two-wheel cascading picker fed by a DataProvider. The first column is loaded once. Each time the
 * first wheel stops scrolling, resetSecondPicker asks the provider for the children of the chosen
 * item's code and restarts the second wheel at item 0. mFirstDatas and mSecondDatas mirror the
 * wheels' adapters, so on confirm the chosen indexes map back to SelectData. Null arrays from the
 * provider become empty arrays. Either button calls the listener, if one is set, and then
 * dismisses; the third item passed to the listener is always null here.
 */
package com.melravex.communal.library.widget.TimePicker.timePicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melravex.communal.library.R;
import com.melravex.communal.library.widget.TimePicker.entity.SelectData;
import com.melravex.communal.library.widget.TimePicker.timePicker.adapter.ArrayWheelAdapter;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.DataProvider;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.OnWheelScrollListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.ThreeColumnChoseFinishedListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.view.WheelView;

/**
 * Bottom popup with two cascading wheels: the second column holds the children of the item chosen
 * in the first. It reports the two chosen items (the third is null). A column the provider gives
 * null for stays empty and reports null.
 */
public class PopWindowChooseTwoColumn extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private final DataProvider mDataProvider;
    private final ThreeColumnChoseFinishedListener finishedListner;
    private WheelView mFirstPicker, mSecondPicker;
    /**
     * Kept in step with the wheels: each adapter is replaced together with its array.
     */
    private SelectData[] mFirstDatas, mSecondDatas;

    public PopWindowChooseTwoColumn(Context context, String title, DataProvider dataProvider, ThreeColumnChoseFinishedListener finishedListner) {
        super(context);
        this.context = context;
        this.mDataProvider = dataProvider;
        this.finishedListner = finishedListner;

        View menuView = LayoutInflater.from(context).inflate(R.layout.popwindow_choose_time, null);
        ((TextView) menuView.findViewById(R.id.tv_title)).setText(title);
        Button cancelBtn = (Button) menuView.findViewById(R.id.btn_cancel);
        Button commitBtn = (Button) menuView.findViewById(R.id.btn_submmit);
        cancelBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        View pickers = LayoutInflater.from(context).inflate(R.layout.library_wheel_two_column_picker, null);
        mFirstPicker = (WheelView) pickers.findViewById(R.id.library_wheel_first);
        mSecondPicker = (WheelView) pickers.findViewById(R.id.library_wheel_second);
        mFirstPicker.setCyclic(false);
        mFirstPicker.setVisibleItems(3);
        mSecondPicker.setCyclic(false);
        mSecondPicker.setVisibleItems(3);
        // The provider is queried during construction, so it must be ready before the popup is
        // created.
        mFirstDatas = orEmpty(mDataProvider.getFirstColumnDatas());
        mFirstPicker.setViewAdapter(adapterOf(mFirstDatas));
        // Starts at the first item, and the second column is then loaded for it.
        mFirstPicker.setCurrentItem(0);
        resetSecondPicker();
        mFirstPicker.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                resetSecondPicker();
            }
        });
        ((LinearLayout) menuView.findViewById(R.id.ll_pickers)).addView(pickers);

        this.setContentView(menuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimEventPosterBottom);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private static SelectData[] orEmpty(SelectData[] datas) {
        // An empty array stands for a missing column, so code can check lengths without testing
        // for null.
        return datas == null ? new SelectData[0] : datas;
    }

    private ArrayWheelAdapter<SelectData> adapterOf(SelectData[] datas) {
        ArrayWheelAdapter<SelectData> adapter = new ArrayWheelAdapter<>(context, datas);
        // 14sp instead of the adapter's default 18sp.
        adapter.setTextSize(14);
        return adapter;
    }

    private static SelectData itemAt(SelectData[] datas, int index) {
        // An index past the end, such as item 0 of an empty column, gives null instead of
        // throwing.
        return index < datas.length ? datas[index] : null;
    }

    /**
     * Loads the children of the first column's current item and shows them from item 0.
     */
    private void resetSecondPicker() {
        SelectData first = itemAt(mFirstDatas, mFirstPicker.getCurrentItem());
        // With an empty first column the provider is not called and the second column is empty
        // too.
        mSecondDatas = first == null ? new SelectData[0] : orEmpty(mDataProvider.getSecondColumnDatas(first.getCode()));
        mSecondPicker.setViewAdapter(adapterOf(mSecondDatas));
        // Reset to 0 because the old position may not exist in the new list of children.
        mSecondPicker.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (null != finishedListner)
                finishedListner.handleCancle();
            dismiss();
        } else if (id == R.id.btn_submmit) {
            // Read from the wheels' current items at confirm time; an empty column yields null.
            if (null != finishedListner)
                finishedListner.handleChoose(itemAt(mFirstDatas, mFirstPicker.getCurrentItem()),
                        itemAt(mSecondDatas, mSecondPicker.getCurrentItem()), null);
            dismiss();
        }
    }
}
