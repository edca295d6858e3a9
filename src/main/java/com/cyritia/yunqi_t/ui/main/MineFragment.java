/*
 * Runs the user's own tab: it shows the name, phone number and avatar, and sends each tap to the
 * matching screen. onActivityCreated registers this fragment as the click handler and fetches the
 * profile. The parsed UserInfo is kept in mUserInfo and used when opening the profile editor or
 * the avatar viewer; both taps do nothing until it has loaded. Returning from the editor fetches
 * the profile again without the loading view. Logout clears the current bike, the stored login and
 * the session id, broadcasts a finish-all action and opens the login screen, whether the server
 * call succeeds or fails.
 */
package com.cyritia.yunqi_t.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.communal.SkimImageActivity;
import com.cyritia.yunqi_t.databinding.FtMineBinding;
import com.cyritia.yunqi_t.entity.UserInfo;
import com.cyritia.yunqi_t.global_manager.ActiveHandler;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.ui.list.BikeManagementAct;
import com.cyritia.yunqi_t.ui.list.TraceListAct;
import com.cyritia.yunqi_t.ui.normal.AboutAct;
import com.cyritia.yunqi_t.ui.normal.LoginActivity;
import com.cyritia.yunqi_t.ui.normal.RemoteControlAct;
import com.cyritia.yunqi_t.ui.normal.ResetPasswordAct;
import com.cyritia.yunqi_t.ui.normal.UserInfoAct;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.utils.Tools;

import java.text.MessageFormat;
import java.util.ArrayList;

import rx.Observable;
import rx.Observer;

public class MineFragment extends BaseFragment<FtMineBinding> implements View.OnClickListener {
    /**
     * Request code for the profile editor. onActivityResult fetches the user info again whenever
     * this code comes back, whatever the result code.
     */
    private static final int GO_2_EDIT_USER_INFO = 0x110;
    /**
     * Null until getUserInfo succeeds; the rl_info and iv_head taps check it before using it.
     */
    private UserInfo mUserInfo;
    /**
     * Created right after the first profile request starts. The logout callbacks post the
     * login-screen start through it.
     */
    private Handler handler = null;

    @Override
    public int getLayoutId() {
        return R.layout.ft_mine;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewBind.setClick(this);
        // Passing true shows the loading view during the first fetch.
        getUserInfo(true);
        handler = new Handler();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_bike_management:// 我的爱车管理
                startActivity(new Intent(getActivity(), BikeManagementAct.class));
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;

            case R.id.tv_mine_reset_password: // 登录密码重置
                Intent intent = new Intent(getActivity(), ResetPasswordAct.class);
                intent.putExtra("INTENT_KEY_TYPE", ResetPasswordAct.MODIFY_PASSWORD);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;

            case R.id.tv_mine_trace:  // 轨迹查询
                // Trace lookup and remote control both need a current bike. Without one, a toast
                // asks the user to add a bike instead.
                if (BikeInfoManager.getInstance().getmBikeInfo() != null) {
                    startActivity(new Intent(getActivity(), TraceListAct.class));
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);

                } else {
                    ToastHelper.showCustomMessage(getString(R.string.hint_add_bike));
                }
                break;

            case R.id.tv_mine_about_app: // 关于app
                startActivity(new Intent(getActivity(), AboutAct.class));
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);

                break;

            case R.id.tv_login_out:  // 退出登录
                logout();
                break;

            case R.id.rl_info: // 修改个人信息
                // Both branches break, so a tap before the profile has loaded does nothing.
                if(mUserInfo!=null){
                    Intent intent2 = new Intent(getActivity(), UserInfoAct.class);
                    // The editor receives the whole loaded UserInfo as an extra, which requires
                    // UserInfo to be Serializable or Parcelable.
                    intent2.putExtra("USER_INFO", mUserInfo);
                    startActivityForResult(intent2, GO_2_EDIT_USER_INFO);
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);

                    break;
                }else {
                    break;
                }

            case R.id.iv_head://跳转到查看头像界面
                // The viewer opens only when a profile is loaded and its image URL is non-empty.
                // It receives a one-item list under IAMGE_PATH.
                if (!(mUserInfo == null) && !TextUtils.isEmpty(mUserInfo.getUserImg())) {
                    Intent skImage = new Intent(getActivity(), SkimImageActivity.class);
                    ArrayList<String> imagePaths = new ArrayList<>();
                    imagePaths.add(mUserInfo.getUserImg());
                    skImage.putExtra("IAMGE_PATH",imagePaths);
                    startActivity(skImage);
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                }
                break;

            case R.id.tv_mine_remote_control: // 远程控制
                if (BikeInfoManager.getInstance().getmBikeInfo() == null) {
                    ToastHelper.showCustomMessage(getString(R.string.hint_add_bike));
                } else {
                    startActivity(new Intent(requireActivity(), RemoteControlAct.class));
                }
                break;

            default:
                break;

        }
    }

    private void logout() {
        // The current bike is cleared before the request is sent, so it is gone even if the logout
        // call fails.
        BikeInfoManager.getInstance().setmBikeInfo(null);
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failure takes the same local cleanup path as success below: delete the stored
                // login, set the session id to "-1", broadcast ACTION_FINISH_ALL and start
                // LoginActivity.
                mLoadingView.dismiss();
                DBHelper.getInstance(getActivity()).deleteAllLoginModel();
                SharedPreferencesUtil.getInstance(getActivity()).putSessionId("-1");
                getActivity().sendBroadcast(new Intent("ACTION_FINISH_ALL"));
                // Starting the login screen is posted to the handler, so it runs after this
                // callback returns, on the thread that created the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(requireActivity(), LoginActivity.class);
                        startActivity(i);
                    }
                });
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                DBHelper.getInstance(getActivity()).deleteAllLoginModel();
                SharedPreferencesUtil.getInstance(getActivity()).putSessionId("-1");
                getActivity().sendBroadcast(new Intent("ACTION_FINISH_ALL"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(requireActivity(), LoginActivity.class);
                        startActivity(i);
                    }
                });
            }
        };
        mLoadingView.showLoading();
        Observable<LinkLinkNetInfo> observable = mApi.userLogout(ClientKeyProvider.getInstance().getClientKey()
                , ClientKeyProvider.getInstance().getAccessToken(), "1");
        executeTaskAutoRetry(observable, observer);
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo(boolean progress) {
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                try {
                    if (info.isSuccess()) {
                        // A null parse result leaves the views unchanged. A parse that throws
                        // lands in the catch below and is only logged.
                        mUserInfo = Json.fromJson(info.getData(), UserInfo.class);
                        if (mUserInfo != null) {
                            setUpView(mUserInfo);
                        }
                    } else {
                        ToastHelper.showCustomMessage(getString(R.string.toast_error));
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "获取用户信息失败:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        // getUserInfo(false) is used after the editor returns, so that refresh runs without
        // showing the loading view. Both callbacks still call dismiss.
        if (progress) {
            mLoadingView.showLoading();
        }
        Observable<LinkLinkNetInfo> observable = mApi.getUserInfo(ClientKeyProvider.getInstance().getClientKey()
                , ClientKeyProvider.getInstance().getAccessToken());
        executeTaskAutoRetry(observable, observer);
    }

    /**
     * 设置控件的值
     */
    private void setUpView(UserInfo userInfo) {
        // The name comes from the parameter, while the lines below read and update the mUserInfo
        // field. When called from getUserInfo, these are the same object.
        mViewBind.tvUserName.setText(userInfo.getNickname());
        // The phone line shows the logged-in account from the local database, not the tel field
        // from the server.
        String text = MessageFormat.format(getString(R.string.user_info_telephone_format),
                DBHelper.getInstance(AppLoader.getInstance()).getLoggedUser().getAccAcount());
        mViewBind.tvTelephone.setText(text);
        // If the server profile has no tel, it is filled from the local account, so the profile
        // editor later receives a phone number.
        if (TextUtils.isEmpty(mUserInfo.getTel())) {
            mUserInfo.setTel(DBHelper.getInstance(AppLoader.getInstance()).getLoggedUser().getAccAcount());
        }
        Tools.loadHeadPublicUrl(getActivity(),
                mUserInfo.getUserImg(), mViewBind.ivHead, 80, R.mipmap.ic_launcher_round);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GO_2_EDIT_USER_INFO:
                getUserInfo(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.i(TAG, "onHiddenChanged(boolean hidden):hidden=" + hidden);
        // Each time the fragment becomes visible, the activation status is queried again. The cast
        // needs a BaseActivity host, and any exception, including a failed cast, is only printed.
        if (!hidden) {
            try {
                ActiveHandler activeHandler = new ActiveHandler((BaseActivity) getActivity());
                activeHandler.queryActivateStatus();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

}
