/*
 * Serializable holder for the full view of one consultation: its type name, content and submit
 * time, and the reply with its reply time. Each field has a plain getter and setter.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 咨询详情
 */
public class QuestionDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    private String conName;// 类型
    private String content;// 内容
    private long createTime;// 提交时间
    private String reply;// 回复
    /**
     * Like createTime, a long that stays 0 until set; nothing here ties it to whether reply is
     * set.
     */
    private long replyTime;// 回复时间

    public String getConName() {
        return conName;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }
}
