package com.syteria.proxy.feedcomponent.model;

public class YYTag {
    public int actiontype;

    public String actionurl;

    public int content;

    public String logo;

    public int scene;
}
