package com.cyritia.yunqi_t.enums;

/**
 * Carries no numeric code; only the constant or its ordinal() identifies it.
 */
public enum DisabilityAssistanceType {
    JOB,//残疾人就业
    WORKER//残疾人员工
}
