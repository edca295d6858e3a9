package com.cyritia.yunqi_t.interfaces;

/**
 * 通用回调
 * <p>
 * The dialogs pass a Boolean (true = confirm, false = cancel); DialogInput passes false or the
 * entered String.
 */
public interface CallBack {
    void callBack(Object o);
}
