/*
 * Holds a transaction query's settings, all as strings, numbers and flags included; each field has
 * its own plain setter.
 */
package com.pay.api.request;

/**
 * Query of the account's transactions between two times (seconds), page by page.
 */
public class APQueryRequest extends APBaseRequest {
    /**
     * Every field starts as "", so a query sent without a setter call carries empty values rather
     * than nulls.
     */
    public String cmd = "";
    public String queryType = "";
    /**
     * beginTime and endTime are seconds written as text, e.g. "3600" for one hour after the epoch;
     * nothing here checks their order.
     */
    public String beginTime = "";
    public String endTime = "";
    public String order = "";
    public String pageNum = "";
    public String pageSize = "";
    public String needTotal = "";
    public String needDetail = "";

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setNeedTotal(String needTotal) {
        this.needTotal = needTotal;
    }

    public void setNeedDetail(String needDetail) {
        this.needDetail = needDetail;
    }
}
