/*
 * Sorts policy image entries by ascending idx, returning the difference of the two indexes as the
 * comparison sign.
 */
package com.cyritia.yunqi_t.utils.Comparators;

import com.cyritia.yunqi_t.entity.PolicyInfo;

import java.util.Comparator;

public class BikePicComparator implements Comparator<PolicyInfo.ImgDtosBean> {
    @Override
    public int compare(PolicyInfo.ImgDtosBean lhs, PolicyInfo.ImgDtosBean rhs) {
        return lhs.getIdx() - rhs.getIdx();
    }
}
