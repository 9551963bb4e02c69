package com.syteria.proxy.feedcomponent.model;

import java.util.Map;

public class CellOperationInfo {
    public int actionType;

    public String actionUrl;

    public boolean appInstalled;

    public Map<Integer,String> busiParam;

    public int hasReportExposure;

    public String appid;

    public Map<Integer,String> cookie;

    public String downloadUrl;

    public String droplist_cookie;

    public Map<Integer, String> feedReportCookie;

    public String postParams;

    public String qbossTrace;

    public String qqUrl;

    public DetailDataOutShare shareData;

    public int userPost;

    public String weixinUrl;

    public boolean yingYongBao;
}
