/*
 * Holds a feed's operation data: action type and URL, app id, an installed flag and yingYongBao,
 * download, QQ and weixin URLs, share data, post params, a user post int, qbossTrace, a droplist
 * cookie, and three Integer-keyed string maps. hasReportExposure is an int rather than a boolean.
 * The private oprationFeedTraceInfo has a getter but no setter.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.Map;

public class CellOperationInfo implements SmartParcelable {
    @NeedParcel
    public int actionType;

    @NeedParcel
    public String actionUrl;

    @NeedParcel
    public boolean appInstalled;

    @NeedParcel
    public Map<Integer,String> busiParam;

    @NeedParcel
    public int hasReportExposure;

    @NeedParcel
    public String appid;

    /**
     * Separate from busiParam and feedReportCookie; all three share the Integer-to-String shape,
     * so check which one a caller needs.
     */
    @NeedParcel
    public Map<Integer,String> cookie;

    @NeedParcel
    public String downloadUrl;

    @NeedParcel
    public String droplist_cookie;

    @NeedParcel
    public Map<Integer, String> feedReportCookie;

    @NeedParcel
    public String postParams;

    @NeedParcel
    public String qbossTrace;

    @NeedParcel
    public String qqUrl;

    @NeedParcel
    public DetailDataOutShare shareData;

    @NeedParcel
    public int userPost;

    @NeedParcel
    public String weixinUrl;

    @NeedParcel
    public boolean yingYongBao;

    @NeedParcel
    private String oprationFeedTraceInfo;

    public String getOprationFeedTraceInfo() {
        return oprationFeedTraceInfo;
    }
}
