/*
 * Second-level insurance page that shows one product passed in by the caller and leads either to
 * its terms or to purchase. onCreate reads the InsuranceIndex extra. The terms link opens
 * WebViewActivity on the product's H5 URL, with the client key, access token and category
 * appended. The buy link first queries the user's holder info and then opens BuyPolicyAct for a
 * result. When BuyPolicyAct returns CMD_CODE_FINISH, this page sets result 84 and closes.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityInsuranceIntroduceBinding;
import com.cyritia.yunqi_t.entity.InsuranceIndex;
import com.cyritia.yunqi_t.entity.InsuranceInfoHolder;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;

import rx.Observable;
import rx.Observer;

/** 保险服务二级界面 */
public class InsuranceIntroduceAct extends BaseActivity<ActivityInsuranceIntroduceBinding> implements View.OnClickListener {
    /**
     * Extra key under which the launching page passes the InsuranceIndex.
     */
    public static final String INTENT_KEY_INSURANCE_NAME = "INTENT_KEY_INSURANCE_NAME";
    /** 保险服务二级界面 请求码*/
    public static final int REQUEST_CODE = 86;
    /** 购买保险页面回传的结束码 */
    public static final int CMD_CODE_FINISH = 87;
    /**
     * Product passed in by the caller; its category and H5 URL feed both the terms link and the
     * purchase page.
     */
    private InsuranceIndex mInsuranceIndex;
    /**
     * Holder info from the last successful query; while it is null, go2BuyPolicyAct leaves out the
     * holder extra.
     */
    private InsuranceInfoHolder mInsuranceInfoHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_introduce);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.insurance_service_title2));

        /* 获取保险详情*/
        Intent intentFromService = getIntent();
        // getSerializableExtra returns null when the extra is absent, hence the check before the
        // name is shown.
        mInsuranceIndex = (InsuranceIndex) intentFromService.getSerializableExtra(INTENT_KEY_INSURANCE_NAME);
        /* 显示保险名 */
        if (mInsuranceIndex != null) {
            mViewBind.tvName.setText(mInsuranceIndex.getPlcName());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            /* 查看协议 */
            case R.id.tv_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The category here is an int, so the URL carries its decimal text, for example
                // plcCate=3.
                int plcCate = mInsuranceIndex.getPlcCate();
                String url = mInsuranceIndex.getH5Url();
                intent.putExtra("intent_key_title", mInsuranceIndex.getPlcSimpleName());
                intent.putExtra("intent_key_url", getCompleteUrl(url, plcCate));
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;
            /* 去投保 */
            case R.id.tv_buy:
                // Purchase does not open at once; it waits for the holder query so that the holder
                // info can be passed along.
                getHolderInfo();
                break;
        }
    }

    /** 相对短的保险url补充完整，附带加上参数 */
    private String getCompleteUrl(String url, int plcCate) {
        // Builds url?clientKey=K&accessToken=T&plcCate=N from the provider's current values,
        // appended unencoded after a fixed '?'.
        StringBuilder builder = new StringBuilder();
        builder.append(url)
                .append("?clientKey=")
                .append(ClientKeyProvider.getInstance().getClientKey())
                .append("&accessToken=")
                .append(ClientKeyProvider.getInstance().getAccessToken())
                .append("&plcCate=")
                .append(plcCate);
        return builder.toString();
    }

    /** 从服务器获取投保用户信息，再跳转到购买保险页面 */
    private void getHolderInfo() {
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Dismissed before navigating, so the loading view is closed when the purchase
                // page opens.
                mLoadingView.dismiss();
                //无论什么原因，都去到购买保险页面
                go2BuyPolicyAct();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mLoadingView.dismiss();

                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        String data = ""+linkLinkNetInfo.getData();
                        InsuranceInfoHolder infoHolder = Json.fromJson(data, InsuranceInfoHolder.class);
                        if (infoHolder != null) {
                            // A parse that yields null keeps any holder info from an earlier tap.
                            mInsuranceInfoHolder = infoHolder;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "异常:" + e.getMessage());
                } finally {
                    // The finally block makes onNext navigate whether parsing succeeded, returned
                    // nothing or threw.
                    go2BuyPolicyAct();
                }
            }
        };

        // The query takes only the client key and the access token; it carries nothing about the
        // chosen product.
        Observable<LinkLinkNetInfo> infoObservable = mApi.queryInfoHolder(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken());
        executeTaskAutoRetry(infoObservable, observer);
    }

    /** 跳到购买保险的页面去*/
    private void go2BuyPolicyAct() {
        Intent intent = new Intent(InsuranceIntroduceAct.this, BuyPolicyAct.class);
        if (mInsuranceInfoHolder != null) {
            intent.putExtra("INTENT_KEY_INFO_HOLDER", mInsuranceInfoHolder);
        }
        // The category is always sent, while the holder info is sent only when it is available.
        intent.putExtra("INTENT_KEY_PLC_CATE", mInsuranceIndex.getPlcCate());
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only CMD_CODE_FINISH for this request code closes the page; any other result, including
        // a plain back from BuyPolicyAct, keeps it open. Before closing, it reports result 84 to
        // its own caller.
        if (REQUEST_CODE == requestCode && resultCode == CMD_CODE_FINISH) {
            setResult(84);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
