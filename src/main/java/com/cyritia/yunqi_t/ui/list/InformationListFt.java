/*
 * Shows a pageable list of information articles, filtered by a category code taken from the
 * fragment arguments. For each page callApi builds an AppInfoQo query, and resolveData turns the
 * response into Information items. The item binder then fills each row with a picture, a title and
 * a creation time. Tapping a row opens WebViewActivity with the article's detail URL, extended by
 * the client key, access token and article id.
 */
package com.cyritia.yunqi_t.ui.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseDataBindingAdapter4RecyclerView;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemInformationBinding;
import com.cyritia.yunqi_t.entity.AppInfoQo;
import com.cyritia.yunqi_t.entity.Information;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.normal.WebViewActivity;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.Tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

import rx.Observable;

/**
 * Lists the information articles of one category.
 */
@SuppressLint("ValidFragment")
public class InformationListFt extends CustomBaseRefreshableFragment<Information> implements View
        .OnClickListener {

    private BaseDataBindingAdapter4RecyclerView mAdapter;
    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone and locale. One
     * instance is shared by all rows.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * -1 means the category has not yet been read from the arguments. Once read it is no longer -1
     * even if the key was absent, since Bundle.getInt then returns 0.
     */
    private int categoryCode = -1;

    @SuppressWarnings("ConstantConditions")
    @Override
    public Observable<LinkLinkNetInfo> callApi(final LinkLinkApi api, final int
            pageIndex, final int pageSize) {
        AppInfoQo vo = new AppInfoQo();

        // callApi may run before onActivityCreated has copied the category, so the arguments are
        // read here as well. Both reads take the same key.
        if (categoryCode == -1) {
            Bundle args = getArguments();
            if (args != null) {
                categoryCode = args.getInt("categoryCode");
            }
        }

        // Page size is fixed at 100; the pageSize argument is not put into the query.
        vo.setPageIndex(pageIndex);
        vo.setPageSize(100);
        vo.setInfoCategory(categoryCode);
        return api.infoList(vo);
    }

    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected void fackData() {

    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }

    @Override
    protected void onRefreshDataResult(final boolean isRemoteDataEmpty) {
        super.onRefreshDataResult(isRemoteDataEmpty);
        this.fackData();
    }

    @Override
    protected void onInitDataResult(final boolean isRemoteDataEmpty) {
        super.onInitDataResult(isRemoteDataEmpty);
        this.fackData();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads the category again each time the activity is created, overwriting any value
        // callApi read earlier.
        Bundle args = getArguments();
        if (args != null) {
            categoryCode = args.getInt("categoryCode");
        }
    }

    @Override
    public List<Information> resolveData(final JsonElement jsonElement) {
        List<Information> ls = new ArrayList<>();
        try {
            // On a JSONException the stack trace is printed and the caller gets an empty list.
            ls.addAll(Json.toList(jsonElement, Information.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ls;
    }

    @Override
    protected RecyclerMode getRecyclerViewPullMode() {
        return RecyclerMode.BOTH;
    }

    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        List<Information> list = new ArrayList<>();
        mAdapter = new BaseDataBindingAdapter4RecyclerView<Information,
                RecyclerviewItemInformationBinding>(R.layout.recyclerview_item_information,
                6, list, this) {
            @Override
            public void setItemEventHandler(final RecyclerviewItemInformationBinding binding,
                                            final Information information, final int i) {
                // A null item leaves the row's views as they were.
                if (information != null) {
                    Tools.loadPic(getActivity(), information.getInfoImg(), binding.ivHead);
                    binding.tvContent.setText(information.getInfoTitle());
                    // getCreateTime is treated as milliseconds since the epoch.
                    binding.tvTime.setText(dateFormat.format(new Date(information.getCreateTime
                            ())));
                    // Opens the article detail page on click
                    binding.rlShopInfo.setTag(information);
                    // The item is stored in the view's tag, so the listener reads the row's
                    // current item at click time. The instanceof check skips views whose tag is
                    // not an Information.
                    binding.rlShopInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            Object tag = v.getTag();
                            if (tag instanceof Information) {
                                // This local shadows the bound item parameter and comes from the
                                // tag.
                                Information information = (Information) tag;
                                Intent intent = new Intent(requireActivity(), WebViewActivity
                                        .class);
                                // userId holds getInfoID and is sent as the infoID parameter.
                                String userId = information.getInfoID();
                                String clientKey = ClientKeyProvider.getInstance()
                                        .getClientKey();
                                String accessToken = ClientKeyProvider.getInstance()
                                        .getAccessToken();
                                StringBuilder urlBuilder = new StringBuilder();
                                urlBuilder.append(information.getInfoDetailUrl());
                                urlBuilder.append("?clientKey=");
                                urlBuilder.append(clientKey);
                                urlBuilder.append("&accessToken=");
                                urlBuilder.append(accessToken);
                                urlBuilder.append("&infoID=");
                                urlBuilder.append(userId);
                                String url = urlBuilder.toString();
                                urlBuilder.setLength(0);
                                // WebViewActivity receives the full URL and the article title
                                // under these two extra keys.
                                intent.putExtra("intent_key_url", url);
                                intent.putExtra("intent_key_title",
                                        information.getInfoTitle());

                                startActivity(intent);

                            }
                        }
                    });
                }
            }
        };
        return mAdapter;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {

        }
    }
}
