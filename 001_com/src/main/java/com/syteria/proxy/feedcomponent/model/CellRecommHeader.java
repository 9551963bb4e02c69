package com.syteria.proxy.feedcomponent.model;

public class CellRecommHeader {
    public int btnType;

    public String leftTitle;

    public String rightTitle;
}
