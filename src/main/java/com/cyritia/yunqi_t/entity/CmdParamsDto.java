package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 配对指令的轮询参数, 调用方直接读字段
 */
public class CmdParamsDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public long cmdId;// 指令id
    public int count;// 轮询次数
    public long interval;// 轮询间隔 单位s
}
