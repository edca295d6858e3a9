/*
 * Shows a bottom popup with four linked wheels, where each of the first three columns is filled
 * from the DataProvider using the code of the item selected in the column before it. The
 * constructor first builds the fallback list for the fourth wheel, then inflates the layout and
 * the wheels. After that, the scroll listeners refresh the dependent columns and keep the four
 * selected SelectData fields in step with the wheels. The fourth column is replaced only by an
 * outside call to resetFourPicker. Commit passes the four current selections to the listener and
 * cancel only notifies it; both then dismiss the window.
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
import com.melravex.communal.library.util.JsonUtil;
import com.melravex.communal.library.widget.TimePicker.entity.SelectData;
import com.melravex.communal.library.widget.TimePicker.entity.VillageResponse;
import com.melravex.communal.library.widget.TimePicker.timePicker.adapter.ArrayWheelAdapter;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.DataProvider;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.FourColumnChoseFinishedListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.OnWheelScrollListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.view.WheelView;

import java.util.ArrayList;

import org.json.JSONException;

public class PopWindowChooseFourColumn extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "ChooseFourColumn";
    private final String title;
    private Context context;
    private View mMenuView;
    private Button cancelBtn;

    private Button commitBtn;
    private LayoutInflater inflater;

    LinearLayout ll;

    private WheelView mFirstPicker, mSecondPicker, mThirdPicker, mFourPicker;

    /**
     * Item arrays currently shown by each wheel; index i of an array matches wheel position i,
     * which the scroll listeners rely on when they read getCurrentItem.
     */
    private SelectData[] mFirstDatas, mSecondDatas, mThirdDatas, mFourDatas;
    /**
     * Selections reported on commit; each is reset to index 0 of its array whenever that array is
     * replaced, and otherwise changes only when its wheel stops scrolling.
     */
    private SelectData mFirstData, mSecondData, mThirdData, mFourData;

    private FourColumnChoseFinishedListener finishedListner;
    private final DataProvider mDataProvider;
    /**
     * Fallback items for the fourth wheel, built once from a string resource in initFirstVillage;
     * it is not null once the constructor has finished.
     */
    private SelectData[] defaultDatas;
    View view = null;

    public PopWindowChooseFourColumn(Context context, String title, DataProvider dataProvider, FourColumnChoseFinishedListener finishedListner) {
        super(context);
        this.title = title;
        this.mDataProvider = dataProvider;
        this.finishedListner = finishedListner;
        this.context = context;
        // Must run before initView, because getDataPick reads defaultDatas to fill the fourth
        // wheel.
        initFirstVillage();
        initView();
    }

    /**
     * Parses the JSON string resource into VillageResponse objects and copies each code and name
     * into a SelectData at the same index. If parsing throws JSONException, a single blank
     * SelectData is used so the wheel still has one entry; an empty JSON list instead gives an
     * empty array.
     */
    private void initFirstVillage() {
        try {
            ArrayList list = JsonUtil.toList(context.getString(R.string.picker_first_item_village), VillageResponse.class);
            defaultDatas = new SelectData[list.size()];
            for (int i = 0; i < list.size(); i++) {
                VillageResponse villageResponse = (VillageResponse) list.get(i);
                SelectData data = new SelectData();
                data.setCode(villageResponse.getCode());
                data.setName(villageResponse.getName());
                defaultDatas[i] = (data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            defaultDatas = new SelectData[1];
            defaultDatas[0] = new SelectData();
        }
    }

    /**
     * Inflates the shared popup layout, sets the title, places the four-wheel picker inside the
     * ll_pickers container and attaches the button handlers before configuring the window itself.
     */
    private void initView() {

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_choose_time, null);
        TextView tvTitle = (TextView) mMenuView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        cancelBtn = (Button) mMenuView.findViewById(R.id.btn_cancel);
        commitBtn = (Button) mMenuView.findViewById(R.id.btn_submmit);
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
            // Sends whatever the four fields hold at tap time, which is still item 0 of a column
            // whose wheel was never scrolled.
            if (null != finishedListner)
                finishedListner.handleChoose(mFirstData, mSecondData, mThirdData, mFourData);
            dismiss();
        }

    }

    /**
     * Builds the cascade top-down: the first column comes straight from the provider, the second
     * is loaded with the code of the first column's item 0, and the third with the code of the
     * second column's item 0. Each of these three provider calls must return a non-empty array,
     * since item 0 is read at once and an empty result throws here, uncaught, during construction.
     */
    private View getDataPick() {
        view = inflater.inflate(R.layout.wheel_province_city_area_village_picker, null);
        mFirstPicker = (WheelView) view.findViewById(R.id.province);
        mSecondPicker = (WheelView) view.findViewById(R.id.city);
        mThirdPicker = (WheelView) view.findViewById(R.id.area);
        mFourPicker = (WheelView) view.findViewById(R.id.village);

        mFirstDatas = mDataProvider.getFirstColumnDatas();
        mFirstData = mFirstDatas[0];
        ArrayWheelAdapter adapterFirst = new ArrayWheelAdapter<>(context, mFirstDatas);
        adapterFirst.setTextSize(12);
        mFirstPicker.setViewAdapter(adapterFirst);
        mFirstPicker.setCyclic(false);//不循环
        mFirstPicker.addScrollingListener(scrollListener1);
        mFirstPicker.setVisibleItems(3);
        mSecondDatas = mDataProvider.getSecondColumnDatas(mFirstDatas[0].getCode());
        mSecondData = mSecondDatas[0];
        ArrayWheelAdapter adapterSecond = new ArrayWheelAdapter<>(context, mSecondDatas);
        mSecondPicker.setViewAdapter(adapterSecond);
        adapterSecond.setTextSize(12);
        mSecondPicker.setCyclic(false);//不循环
        mSecondPicker.addScrollingListener(scrollListener2);
        mSecondPicker.setVisibleItems(3);
        mThirdDatas = mDataProvider.getThirdColumnDatas(mSecondDatas[0].getCode());
        mThirdData = mThirdDatas[0];
        ArrayWheelAdapter adapterThird = new ArrayWheelAdapter<>(context, mThirdDatas);
        mThirdPicker.setViewAdapter(adapterThird);
        adapterThird.setTextSize(12);
        mThirdPicker.setCyclic(false);//不循环
        mThirdPicker.addScrollingListener(scrollListener3);
        mThirdPicker.setVisibleItems(3);
        // The fourth wheel starts with defaultDatas until resetFourPicker is called.
        mFourDatas = defaultDatas;
        // The guard covers a JSON resource that parsed to an empty list; the JSONException
        // fallback holds one element.
        mFourData = defaultDatas.length > 0 ? defaultDatas[0] : null;
        ArrayWheelAdapter adapterFour = new ArrayWheelAdapter<>(context, defaultDatas);
        adapterFour.setTextSize(12);
        mFourPicker.setCyclic(false);//不循环
        mFourPicker.addScrollingListener(scrollListener4);
        mFourPicker.setVisibleItems(3);
        mFourPicker.setViewAdapter(adapterFour);

        return view;
    }

    OnWheelScrollListener scrollListener1 = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The two resets must run in this order: resetSecondPicker sets mSecondData to the new
            // second column's item 0, and resetThirdPicker then reads that code. Any exception,
            // for example from an empty array returned by the provider, is logged and leaves the
            // later columns as they were.
            try {
                mFirstData = mFirstDatas[mFirstPicker.getCurrentItem()];
                resetSecondPicker(mFirstData.getCode());
                resetThirdPicker(mSecondData.getCode());
                // The return value is not used here; the fourth wheel keeps its current items
                // until resetFourPicker is called.
                mDataProvider.getFourthColumnDatas(mThirdData.getCode());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    };

    OnWheelScrollListener scrollListener2 = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Same as the first-column handler one level down: the third column is rebuilt from
            // the new second selection, while the first column is left untouched.
            try {
                mSecondData = mSecondDatas[mSecondPicker.getCurrentItem()];
                resetThirdPicker(mSecondData.getCode());
                mDataProvider.getFourthColumnDatas(mThirdData.getCode());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    };

    OnWheelScrollListener scrollListener3 = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            try {
                // No wheel is rebuilt here; the provider is only asked with the new third code.
                mThirdData = mThirdDatas[mThirdPicker.getCurrentItem()];
                mDataProvider.getFourthColumnDatas(mThirdData.getCode());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    };

    OnWheelScrollListener scrollListener4 = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // An index past the end of mFourDatas is caught and logged, leaving mFourData
            // unchanged.
            try {
                // Before resetFourPicker has run, mFourDatas holds defaultDatas.
                mFourData = mFourDatas[mFourPicker.getCurrentItem()];
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    };

    /**
     * Replaces the second column with the provider's items for the given code and moves the wheel
     * to position 0, so the wheel and mSecondData both point at item 0. Callers must pass a code
     * whose result is non-empty.
     */
    private void resetSecondPicker(String code) {
        mSecondDatas = mDataProvider.getSecondColumnDatas(code);
        mSecondData = mSecondDatas[0];
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(context, mSecondDatas);
        adapter.setTextSize(12);
        mSecondPicker.setViewAdapter(adapter);
        mSecondPicker.setCyclic(false);//不循环
        mSecondPicker.setCurrentItem(0);
    }

    /**
     * Same as resetSecondPicker for the third column; it does not touch the fourth column.
     */
    private void resetThirdPicker(String code) {
        mThirdDatas = mDataProvider.getThirdColumnDatas(code);
        mThirdData = mThirdDatas[0];
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(context, mThirdDatas);
        adapter.setTextSize(12);
        mThirdPicker.setViewAdapter(adapter);
        mThirdPicker.setCyclic(false);//不循环
        mThirdPicker.setCurrentItem(0);
    }

    /**
     * Public entry for loading the fourth column; it replaces the array read by scrollListener4
     * and resets both the wheel and mFourData to item 0. An empty array throws
     * ArrayIndexOutOfBoundsException to the caller after mFourDatas has already been replaced.
     */
    public void resetFourPicker(SelectData[] datas) {
        mFourDatas = datas;
        mFourData = datas[0];
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(context, datas);
        adapter.setTextSize(12);
        mFourPicker.setViewAdapter(adapter);
        mFourPicker.setCyclic(false);//不循环
        mFourPicker.setVisibleItems(3);
        mFourPicker.setCurrentItem(0);

    }
}
