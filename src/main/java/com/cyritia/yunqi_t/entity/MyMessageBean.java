/*
 * One bean carries either an alarm message or a system message. The alarm fields and the system
 * fields sit side by side, so for any one item the other group may be unset.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 消息: 报警消息或系统消息
 */
public class MyMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Code 1 means an alarm and 2 means charging. An unset value reads as 0, which matches
     * neither.
     */
    private int alarmType;// 1 报警 2 充电
    private String alarmMsg;// 报警内容
    private long alarmTime;// 报警时间
    private String msgContent;// 系统消息内容
    /**
     * The push time is a String while the alarm time is a long. A push time must therefore be
     * parsed, for example "1500" to 1500L, before any arithmetic.
     */
    private String pushTime;// 推送时间(毫秒)

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmMsg() {
        return alarmMsg;
    }

    public void setAlarmMsg(String alarmMsg) {
        this.alarmMsg = alarmMsg;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
}
