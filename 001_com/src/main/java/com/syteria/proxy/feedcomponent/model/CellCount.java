package com.syteria.proxy.feedcomponent.model;

public class CellCount {
    public String desc;

    public String icon;

    public int num;
}
