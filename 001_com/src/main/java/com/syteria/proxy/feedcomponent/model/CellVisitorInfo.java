package com.syteria.proxy.feedcomponent.model;

public class CellVisitorInfo {
    public String displayStr;

    public String unikey;

    public int viewCount;
}
