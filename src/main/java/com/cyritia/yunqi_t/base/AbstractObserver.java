/*
 * Observer for network answers; isNeedLogin tells the need-login result code apart from every
 * other code.
 */
package com.cyritia.yunqi_t.base;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;

import rx.Observer;

/**
 * 网络请求的回调, 可判断返回码是否表示需要重新登录
 */
public abstract class AbstractObserver implements Observer<LinkLinkNetInfo> {

    /** 登录已失效 (自动重新登录也没有成功) */
    public boolean isNeedLogin(int code) {
        return code == LinkLinkNetInfo.CODE_NEED_LOGIN;
    }
}
