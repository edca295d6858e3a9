/*
 * Shows a paged list of either alarm messages or system messages, chosen by an integer type that
 * onCreate reads from the fragment arguments. callApi picks the endpoint by that type, resolveData
 * parses the JSON into MyMessageBean items, and the adapter binds each row differently for the two
 * types. Both the request and the binding read mType, so it must be set before the first load.
 * fackData puts two empty beans into the adapter, but only when USE_FAKE_DATA is on.
 */
package com.cyritia.yunqi_t.ui.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.widget.CustomMaskLayer.CustomMaskLayerView;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseDataBindingAdapter4RecyclerView;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemMyMessageBinding;
import com.cyritia.yunqi_t.entity.MyMessageBean;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;

/**
 * Description:消息列表
 */
@SuppressLint("ValidFragment")
public class MessageListFt extends CustomBaseRefreshableFragment<MyMessageBean> {

    public static final String INTENT_KEY_MESSAGE_TYPE = "INTENT_KEY_MESSAGE_TYPE";
    public static final int ALARM = 0;
    public static final int SYSTEM = 1;

    /**
     * Defaults to 0, which is ALARM, also when the fragment has no arguments.
     */
    private int mType;

    private BaseDataBindingAdapter4RecyclerView mAdapter;
    private CustomMaskLayerView mViewLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key also falls back to ALARM.
            mType = bundle.getInt(INTENT_KEY_MESSAGE_TYPE, ALARM);
            LogUtil.e("BaseRefreshableListFragment", "接受到的mType:" + mType);
        }
    }

    /**
     * 实现根据pageIndex 请求URL的加载
     */
    @Override
    public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int pageIndex, int pageSize) {
        // Alarm requests send the page fields in a map with the client key and token; system
        // requests send only page index and size as strings.
        if (mType == ALARM) {
            Map<String, Object> map = new HashMap<>();
            map.put("pageIndex", pageIndex);
            map.put("pageSize", pageSize);
            // The request fixes alarmType to 0, while binding below chooses icons only for types 1
            // and 2.
            map.put("alarmType", 0);
            return api.getAlarmList(ClientKeyProvider.getInstance().getClientKey(),
                    ClientKeyProvider.getInstance().getAccessToken(),
                    map
            );
        } else {
            return api.getSystemMessageList(
                    pageIndex + "",
                    pageSize + ""
            );
        }

    }

    /**
     * 开始下载之后的反馈 刷新
     */
    @Override
    protected void onRefreshDataResult(boolean isSucess) {
        super.onRefreshDataResult(isSucess);
        fackData();
    }

    /**
     * SwipeRefreshLayout 初始化的时候的反馈
     */
    @Override
    protected void onInitDataResult(boolean isSucess) {
        super.onInitDataResult(isSucess);
        fackData();
    }

    /**
     * 造数据
     */
    @Override
    protected void fackData() {
        // When USE_FAKE_DATA is off this returns at once, so the refresh and init callbacks add
        // nothing beyond the base handling.
        if (!USE_FAKE_DATA) return;
        // The loading view is dismissed before the adapter data is replaced with two default
        // beans.
        loadingView.dismiss();
        List<MyMessageBean> suggestions = new ArrayList<>();
        suggestions.add(new MyMessageBean());
        suggestions.add(new MyMessageBean());
        mAdapter.setData(suggestions);
    }

    /**
     * 处理数据
     */
    @Override
    public List<MyMessageBean> resolveData(JsonElement json) {
        List<MyMessageBean> list = new ArrayList<>();
        try {
            // A JSONException is printed and an empty list is returned.
            list.addAll(Json.toList(json, MyMessageBean.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 初始化adapter 适配器
     */
    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        List<MyMessageBean> suggestions = new ArrayList<>();

        // mAdapter keeps this adapter so fackData can later replace its data.
        mAdapter = new BaseDataBindingAdapter4RecyclerView<MyMessageBean, RecyclerviewItemMyMessageBinding>(R.layout.recyclerview_item_my_message, 10, suggestions, this) {

            @Override
            public void setItemEventHandler(RecyclerviewItemMyMessageBinding binding, MyMessageBean entity, int position) {
                if (entity != null) {
                    try {
                        // mType decides which bean fields are read and which icon is shown.
                        if (mType == ALARM) {
                            binding.tvMessageContent.setText(entity.getAlarmMsg());
                            binding.tvTime.setText(DateFormatUtil.longToString(entity.getAlarmTime(), DateFormatUtil.YMDHM));
                            // Any other alarm type leaves the icon unchanged, so a recycled row
                            // can keep the previous icon.
                            switch (entity.getAlarmType()) {
                                case 1://告警
                                    binding.ivIcon.setImageResource(R.mipmap.icon_alarm);
                                    break;
                                case 2://充电提示
                                    binding.ivIcon.setImageResource(R.mipmap.icon_power);
                                    break;
                            }
                        } else {
                            binding.tvMessageContent.setText(entity.getMsgContent());
                            // pushTime is a string parsed as a long timestamp; a parse failure is
                            // caught below after the content text has already been set.
                            binding.tvTime.setText(DateFormatUtil.longToString(Long.parseLong(entity.getPushTime()), DateFormatUtil.YMDHM));
                            binding.ivIcon.setImageResource(R.mipmap.icon_message_bell);
                        }

                    } catch (Exception e) {
                        // Exceptions only print, so a row can be left partly bound.
                        e.printStackTrace();
                    }
                }

            }
        };
        return mAdapter;
    }

    /**
     * 获得 RecyclerView的配置
     */
    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        return null;
    }

}
