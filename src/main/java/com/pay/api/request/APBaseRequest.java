/*
 * Holds public string fields that start empty, apart from zoneId "1" and acctType "common", so a
 * request works with only the fields a caller sets. Each setter assigns one field without checks,
 * and subclasses such as APAccountRequest inherit all of them.
 */
package com.pay.api.request;

/**
 * What every pay request carries: the app (offerId), the account and its session keys, the
 * platform (pf), and the preset amount with the options of the pay screens.
 */
public class APBaseRequest {
    public String offerId = "";
    public String openId = "";
    public String openKey = "";
    public String sessionId = "";
    public String sessionType = "";
    public String pf = "";
    public String pfKey = "";
    public String zoneId = "1";
    public String acctType = "common";
    public String saveValue = "";
    public String saveUnit = "";
    public String payChannel = "";
    public String discountId = "";
    public String provideUin = "";
    public String provideType = "";
    public String extendInfo = "";
    public String extraData = "";
    public String reqType = "";
    public String otherOpenId = "";
    public String otherUserName = "";
    /**
     * Both flags default to true, so a caller must turn them off explicitly.
     */
    public boolean isCanChange = true;
    public boolean showNum = true;
    public int resId;

    /**
     * The fields are public, so they can also be assigned directly; the setters return void and
     * cannot be chained.
     */
    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setPfKey(String pfKey) {
        this.pfKey = pfKey;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public void setSaveValue(String saveValue) {
        this.saveValue = saveValue;
    }

    public void setSaveUnit(String saveUnit) {
        this.saveUnit = saveUnit;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setProvideUin(String provideUin) {
        this.provideUin = provideUin;
    }

    public void setProvideType(String provideType) {
        this.provideType = provideType;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    /**
     * The setter name drops the "is" of the field it writes.
     */
    public void setCanChange(boolean canChange) {
        this.isCanChange = canChange;
    }

    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        // getSimpleName gives the subclass name, and openKey, pfKey and several other fields are
        // not printed. An APAccountRequest with offerId "100" and nothing else set prints
        // "APAccountRequest{offerId=100, openId=, sessionId=, sessionType=, pf=, zoneId=1,
        // saveValue=, payChannel=}".
        return getClass().getSimpleName() + "{offerId=" + offerId + ", openId=" + openId + ", sessionId=" + sessionId
                + ", sessionType=" + sessionType + ", pf=" + pf + ", zoneId=" + zoneId + ", saveValue=" + saveValue
                + ", payChannel=" + payChannel + "}";
    }
}
