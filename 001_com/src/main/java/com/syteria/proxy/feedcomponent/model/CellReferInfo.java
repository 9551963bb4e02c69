package com.syteria.proxy.feedcomponent.model;

public class CellReferInfo {
    public int actionType;

    public String actionUrl;

    public String appName;

    public String uniKey;

    public String image;

    public String uniKeyTitle;
}
