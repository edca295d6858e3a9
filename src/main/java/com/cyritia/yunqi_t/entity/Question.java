/*
 * Serializable holder for one consultation question: its id, content, a reply flag and the submit
 * time, each with a plain getter and setter.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 咨询问题
 */
public class Question implements Serializable {
    private static final long serialVersionUID = 1L;

    private String consultId;// 编号
    private String content;// 内容
    /**
     * An int, not a boolean: only the value 1 is named, and a new object holds 0.
     */
    private int replay;// 1 已回复
    private long createTime;// 提交时间

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplay() {
        return replay;
    }

    public void setReplay(int replay) {
        this.replay = replay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
