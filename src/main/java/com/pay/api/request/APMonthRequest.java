/*
 * Holds the fields of a monthly service request, each set by its own setter; the subscribe request
 * adds to them.
 */
package com.pay.api.request;

/**
 * Opening or renewing a monthly service (serviceCode), by months (saveValue).
 */
public class APMonthRequest extends APBaseRequest {
    public String serviceCode = "";
    public String serviceName = "";
    public String remark = "";
    /**
     * Unlike the other text fields, presetValue starts as null, not "", so readers must handle a
     * request where it was never set.
     */
    public String presetValue;
    public String couponId = "";
    /**
     * The numbers start at 0 and autoPay at false until set.
     */
    public int openType;
    public int serviceType;
    public boolean autoPay;

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPresetValue(String presetValue) {
        this.presetValue = presetValue;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
    }
}
