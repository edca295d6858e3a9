/*
 * Lists the fault codes of a device from a list handed in through the fragment arguments. onCreate
 * reads the serialized list, and initAdapter gives that same list to the row adapter, so the
 * adapter shows whatever onCreate stored. Each row shows a code and its message, and a header view
 * is inflated above the rows. Loading-first-time is off, the pull mode is NONE and localOnly
 * returns true. callApi still builds an inspect request for the bike currently held by
 * BikeInfoManager.
 */
package com.cyritia.yunqi_t.ui.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.widget.CustomMaskLayer.CustomMaskLayerView;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseDataBindingAdapter4RecyclerView;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemDeviceErrorcodeBinding;
import com.cyritia.yunqi_t.entity.DeviceErrorCode;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;

/**
 * 全部故障
 */
@SuppressLint("ValidFragment")
public class DeviceErrorCodeListFt extends CustomBaseRefreshableFragment<DeviceErrorCode> {
    private CustomMaskLayerView mViewLoading;
    private BaseDataBindingAdapter4RecyclerView mAdapter;
    private ArrayList<DeviceErrorCode> mList;
    /**
     * Argument key under which callers must put an ArrayList of DeviceErrorCode.
     */
    public static final String INTENT_KEY_LIST = "INTENT_KEY_LIST";

    @Override
    protected boolean isShowLoadingFirstTime() {
        // No loading indicator is shown on first display.
        return false;
    }

    @Override
    protected boolean localOnly() {
        return true;
    }

    @Override
    protected RecyclerMode getRecyclerViewPullMode() {
        // Pull gestures are disabled, so the list cannot be refreshed or paged by the user.
        return RecyclerMode.NONE;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An unchecked cast: if the key is missing, mList becomes null; if the value is of
            // another type, the cast throws.
            mList = (ArrayList<DeviceErrorCode>) bundle.getSerializable(INTENT_KEY_LIST);
            LogUtil.e("BaseRefreshableListFragment", "接受到的mList:" + mList);
        }
    }

    @Override
    public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int pageIndex, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("alarmType", 0);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Requires BikeInfoManager to hold bike info, since getBylId() is called on it directly.
        // The client key and access token both come from ClientKeyProvider.
        Observable<LinkLinkNetInfo> observable = api.inspect(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(),
                BikeInfoManager.getInstance().getmBikeInfo().getBylId());
        return observable;
    }

    @Override
    protected void onRefreshDataResult(boolean isSuccess) {
        super.onRefreshDataResult(isSuccess);
        fackData();
    }

    @Override
    protected void onInitDataResult(boolean isSuccess) {
        super.onInitDataResult(isSuccess);
        fackData();
    }

    @Override
    protected View getRecyclerViewHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_headview_device_errorcode, null);
        return headView;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        return null;
    }


    @Override
    protected void fackData() {
        // USE_FAKE_DATA comes from the base class; when it is true, the method returns early and
        // leaves loadingView as it is.
        if (USE_FAKE_DATA) return;
        loadingView.dismiss();
    }

    @Override
    public List<DeviceErrorCode> resolveData(JsonElement data) {
        // If parsing fails, the error is printed and an empty list is returned.
        List<DeviceErrorCode> list = new ArrayList<>();
        try {
            list.addAll(Json.toList(data, DeviceErrorCode.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        // The adapter is built on mList itself, so the rows are exactly the entries received in
        // the arguments.
        mAdapter = new BaseDataBindingAdapter4RecyclerView<DeviceErrorCode, RecyclerviewItemDeviceErrorcodeBinding>(R.layout.recyclerview_item_device_errorcode, 5, mList, this) {

            @Override
            public void setItemEventHandler(RecyclerviewItemDeviceErrorcodeBinding binding, DeviceErrorCode entity, int position) {
                try {

                    if (entity != null) {


                        binding.tvErrorCode.setText(entity.getErrorCode());
                        binding.tvDesc.setText(entity.getMessage());
                        // The separator is hidden on the last row only; for example, if
                        // getItemCount() is 3, the row at position 2 hides it and positions 0 and
                        // 1 show it.
                        binding.tvLine.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

                    }
                } catch (Exception e) {
                    // A failure while binding one row is printed, and that row is left partly
                    // filled instead of crashing the list.
                    e.printStackTrace();
                }
            }
        };
        return mAdapter;
    }

}
