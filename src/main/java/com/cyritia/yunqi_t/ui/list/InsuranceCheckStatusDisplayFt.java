/*
 * Shows an insurance policy that has already been submitted. The layout has a header with the
 * holder's data and ID pictures, a list of bike pictures, and a footer button for modifying the
 * information. The rows do not come from an API response: callApi and resolveData return null.
 * Instead, onCreate takes the policy from the arguments, onActivityCreated fills the header, and
 * initAdapter turns the policy's image entries into InsurancePic rows. mEditable, also from the
 * arguments, gates both the footer button and choosing a replacement picture when a row is
 * selected.
 */
package com.cyritia.yunqi_t.ui.list;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.adapter.InsuranceCheckStatusAdapter;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.communal.PhotoChooseActivity;
import com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyCheckDisplayBinding;
import com.cyritia.yunqi_t.entity.InsurancePic;
import com.cyritia.yunqi_t.entity.PolicyInfo;
import com.cyritia.yunqi_t.ui.normal.InsuranceCheckAct;
import com.cyritia.yunqi_t.utils.Comparators.BikePicComparator;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Shows the submitted insurance policy data and bike pictures.
 */
public class InsuranceCheckStatusDisplayFt extends CustomBaseRefreshableFragment<InsurancePic>
        implements InsuranceCheckStatusAdapter.SelectedChangedListener, View.OnClickListener {
    private InsuranceCheckStatusAdapter mAdapter;
    /**
     * Bound once in getRecyclerViewHeadView and reused afterwards. onActivityCreated writes into
     * it, so it must already be bound by then.
     */
    private RecyclerviewHeadvewPolicyCheckDisplayBinding mHeadview;
    private PolicyInfo.HolderDtoBean mHolderDto;
    public static final String INTENT_KEY_EDITABLE = "INTENT_KEY_EDITABLE";
    public static final String INTENT_KEY_PLC_CATE = "INTENT_KEY_PLC_CATE";
    /**
     * The picture chosen for replacement, remembered in call before the photo picker opens.
     */
    private InsurancePic mCurentInsPic;
    /**
     * Starts as true and is overwritten from INTENT_KEY_EDITABLE in onCreate. It is read when the
     * footer button is tapped and when a picture is selected.
     */
    protected boolean mEditable = true;
    /**
     * Policy from the arguments. initAdapter dereferences it directly, so it must be non-null
     * there; onActivityCreated skips the header when it is null.
     */
    private PolicyInfo mPolicyInfo;

    @Override
    public Observable<LinkLinkNetInfo> callApi(final LinkLinkApi api, final int pageIndex, final int pageSize) {
        // No request is built here. Rows come from mPolicyInfo in initAdapter, and localOnly
        // returns true to the base class.
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected View getRecyclerViewHeadView() {
        if (mHeadview == null) {
            mHeadview = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_headvew_policy_check_display, null));
        }
        // The click handler is set on every call, even when the cached binding is reused.
        mHeadview.setClick(this);
        return mHeadview.getRoot();
    }

    @Override
    protected View getRecyclerViewFootView() {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.recyclerview_footview_policy_info_commit, null);
        View divide = view.findViewById(R.id.tv_footview_divide);
        // Colour 0 is fully transparent in ARGB, so the divider keeps its space but draws nothing.
        divide.setBackgroundColor(0);
        TextView mTvUpload = (TextView) view.findViewById(R.id.tv_upload);
        mTvUpload.setText(getString(R.string.modify_info));
        mTvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // When editable, the tap is passed to the listener given to
                // setOnFootViewClickListener, or dropped if none was set. Otherwise a toast shows
                // the cannot-be-modified message.
                if (mEditable) {
                    if (onFootViewClickListener != null) {
                        onFootViewClickListener.setOnFootViewClickListener();
                    }
                } else {
                    ToastHelper.showCustomMessage(getString(R.string.insurance_info_check_cannot_be_modifyed));
                }
            }
        });
        return view;
    }

    @Override
    protected boolean localOnly() {
        return true;
    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }

    @Override
    public void onClick(final View view) {

    }

    @Override
    public List<InsurancePic> resolveData(final JsonElement jsonElement) {
        return null;
    }

    @Override
    protected RecyclerMode getRecyclerViewPullMode() {
        return RecyclerMode.NONE;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key keeps editing enabled, because the default passed is true.
            mEditable = args.getBoolean(InsuranceCheckStatusDisplayFt.INTENT_KEY_EDITABLE, true);
            mPolicyInfo = (PolicyInfo) args.getSerializable(InsuranceCheckAct.POLICYINFO);
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPolicyInfo != null) {
            // The policy must carry a holder object. Its fields and its ID and receipt pictures
            // are written into the header bound earlier.
            mHolderDto = mPolicyInfo.getHolderDto();
            mHeadview.etName.setText(mHolderDto.getHolderName());
            mHeadview.etTel.setText(mHolderDto.getPhone());
            mHeadview.etAddress.setText(mHolderDto.getAddress());
            mHeadview.etIdNo.setText(mHolderDto.getIdCode());
            mHeadview.tvBike.setText(mHolderDto.getDevName());
            mHeadview.tvPrice.setText("\u00a5" + mHolderDto.getPrice());
            mHeadview.tvBoughtTime.setText(mHolderDto.getPurchaseDate());
            mHeadview.tvBikeFrameNumber.setText(mHolderDto.getFrameNo());
            mHeadview.tvBikeMachineNumber.setText(mHolderDto.getMachineNo());
            Tools.loadPic(getActivity(), mHolderDto.getIdForeImg(), mHeadview.ivIdCardFront);
            Tools.loadPic(getActivity(), mHolderDto.getIdBackImg(), mHeadview.ivIdCardBack);
            Tools.loadPic(getActivity(), mHolderDto.getReceipt(), mHeadview.ivLicense);
        }
    }

    private OnFootViewClickListener onFootViewClickListener;

    /**
     * Callback for the footer's modify button, notified only while mEditable is true.
     */
    public interface OnFootViewClickListener {
        void setOnFootViewClickListener();
    }

    public void setOnFootViewClickListener(final OnFootViewClickListener onFootViewClickListener) {
        this.onFootViewClickListener = onFootViewClickListener;
    }

    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        // Hints for the bike picture slots, indexed by each image entry's idx, so every idx must
        // be between 0 and 3.
        String[] str_pos = {getString(R.string.insurance_service_bike_pic_hint1), getString(R.string.insurance_service_bike_pic_hint2),
                getString(R.string.insurance_service_bike_pic_hint3), getString(R.string.insurance_service_bike_pic_hint4)};
        // Order the bike pictures by their index
        List<PolicyInfo.ImgDtosBean> imgDots = mPolicyInfo.getImgDtos();
        // Sorts the list returned by getImgDtos in place with BikePicComparator, so the rows
        // follow the comparator's order.
        Collections.sort(imgDots, new BikePicComparator());
        ArrayList<InsurancePic> list = new ArrayList<>(imgDots.size());
        for (PolicyInfo.ImgDtosBean item : imgDots) {
            InsurancePic pic = new InsurancePic();
            pic.setIndex(item.getIdx());
            pic.setUrl(item.getImgUrl());
            // For example, an entry with idx 2 gets the third hint as its description.
            pic.setDes(str_pos[item.getIdx()]);
            list.add(pic);
        }

        // The fragment registers itself as the adapter's SelectedChangedListener, so selecting a
        // picture reaches call.
        mAdapter = new InsuranceCheckStatusAdapter(R.layout.recyclerview_item_insurance_pic, 8, list, getActivity(), false, this);
        return mAdapter;
    }

    @Override
    public void call(final InsurancePic insurancePic) {
        // Selections are ignored when the item is null or editing is off.
        if (insurancePic != null && mEditable) {
            mCurentInsPic = insurancePic;
            Intent intent = new Intent(getActivity(), PhotoChooseActivity.class);
            // Passes 1 as SURPLUS_COUNT to the picker, for a single replacement of mCurentInsPic.
            intent.putExtra("SURPLUS_COUNT", 1);
            startActivityForResult(intent, GO_2_CHOSE_BIKE_PIC);
        }
    }

    /**
     * Request codes for the photo picker. call uses the bike-picture code.
     */
    private static final int GO_2_CHOSE_ID_FRONT = 1;
    private static final int GO_2_CHOSE_ID_BACK = 2;
    private static final int GO_2_CHOSE_INVOICE = 3;
    private static final int GO_2_CHOSE_BIKE_PIC = 4;

    /**
     * Changes the flag read by the footer button and by call. It does not redraw any view by
     * itself.
     */
    private void resetEditable(boolean editable) {
        mEditable = editable;
    }

}
