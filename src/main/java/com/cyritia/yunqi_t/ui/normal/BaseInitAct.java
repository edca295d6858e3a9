/*
 * Base for startup screens: each subclass requests the client key from the server when it is
 * created, and the activation-dialog hook of BaseActivity is switched off.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;

/**
 * 功能：初始化界面都继承自这个
 */

public abstract class BaseInitAct<T extends ViewDataBinding> extends BaseActivity<T> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClientKeyProvider.getInstance().getClientKeyFromServer(this);
    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }
}
