/*
 * Shows a purchase screen with three fixed duration and price options in a grid and two payment
 * ways in a list, each a single-choice selection. The choice is held as a checked flag on the bean
 * objects themselves, and each adapter shares its list instance with the activity. The submit
 * button runs startPutin, which looks up the checked duration and payment way and shows a toast if
 * either is missing.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.adapter.PayWayAdapter;
import com.cyritia.yunqi_t.adapter.PutinItemAdapter;
import com.cyritia.yunqi_t.base.BasePayAct;
import com.cyritia.yunqi_t.databinding.ActivityFancePayBinding;
import com.cyritia.yunqi_t.entity.PayWayBean;
import com.cyritia.yunqi_t.entity.PutInItemBean;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.LinkedList;
import java.util.List;

public class FencePayAct extends BasePayAct<ActivityFancePayBinding> implements View.OnClickListener {

    /**
     * Each adapter is built over the very list it sits next to, so loadData only needs to add to
     * the list and call notifyDataSetChanged. Assigning a new list would detach it from its
     * adapter.
     */
    private List<PutInItemBean> putInItemList = new LinkedList<>();
    private PutinItemAdapter putinAdapter = new PutinItemAdapter(putInItemList);
    private List<PayWayBean> payWayList = new LinkedList<>();
    private PayWayAdapter payWayAdapter = new PayWayAdapter(payWayList);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fance_pay);
        setTitle("购买");
        mViewBind.setClick(this);

        initView();
        initEvent();
        loadData();
    }

    private void initView() {
        mViewBind.gridView.setAdapter(putinAdapter);
        mViewBind.listview.setAdapter(payWayAdapter);
    }

    private void initEvent() {
        mViewBind.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every flag is cleared, then the tapped row is set. The position
                // indexes this list directly because the adapter is backed by it.
                for (PutInItemBean item : putInItemList) {
                    item.setChecked(false);
                }
                putInItemList.get(position).setChecked(true);
                putinAdapter.notifyDataSetChanged();
            }
        });

        mViewBind.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (PayWayBean item : payWayList) {
                    item.setChecked(false);
                }
                payWayList.get(position).setChecked(true);
                payWayAdapter.notifyDataSetChanged();
            }
        });

    }

    private void loadData() {
        // Three hard-coded options, each with a selling price, an offer price and a duration
        // label.
        PutInItemBean itemBean = new PutInItemBean();
        itemBean.setSelling_price(80);
        itemBean.setOffer_price(70);
        itemBean.setTime("12个月");

        PutInItemBean itemBean2 = new PutInItemBean();
        itemBean2.setSelling_price(100);
        itemBean2.setOffer_price(90);
        itemBean2.setTime("8个月");

        PutInItemBean itemBean3 = new PutInItemBean();
        itemBean3.setSelling_price(120);
        itemBean3.setOffer_price(110);
        itemBean3.setTime("6个月");
        putInItemList.add(itemBean);
        putInItemList.add(itemBean2);
        putInItemList.add(itemBean3);
        putinAdapter.notifyDataSetChanged();

        // Two payment ways, one for each PayWayBean.PAY_WAY value used here.
        payWayList.add(new PayWayBean(PayWayBean.PAY_WAY.ALIPAY));
        payWayList.add(new PayWayBean(PayWayBean.PAY_WAY.WX));
        payWayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.putin_btn:
                startPutin();
                break;
        }
    }

    /**
     * 提交信息
     */
    private void startPutin() {
        // Takes the first checked item. The tap handlers keep at most one checked in each list.
        PutInItemBean checkedItem = null;
        for (PutInItemBean item : putInItemList) {
            if (item.isChecked()) {
                checkedItem = item;
                break;
            }
        }
        PayWayBean payWay = null;
        for (PayWayBean item : payWayList) {
            if (item.isChecked()) {
                payWay = item;
                break;
            }
        }
        // Duration is checked before payment way, so with neither chosen only the duration toast
        // appears.
        if (checkedItem == null) {
            ToastHelper.showCustomMessage("请选择购买时长");
            return;
        }
        if(payWay == null){
            ToastHelper.showCustomMessage("请选择支付方式");
            return;
        }
    }

}
