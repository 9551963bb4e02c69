package com.syteria.proxy.feedcomponent.model;

public class UserMedal {
    public String jumpUrl;

    public int level;

    public int medalState;

    public int medalType;

    public String picUrl;
}
