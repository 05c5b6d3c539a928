package com.elmetra.kids.domain;

/**
 * Plain holder for one coupon: its name, its code and the last day it can be used.
 */
public class CouponItem {
    private String name;
    private String code;
    private String endTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
