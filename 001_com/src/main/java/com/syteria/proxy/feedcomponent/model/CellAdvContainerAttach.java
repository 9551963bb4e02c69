package com.syteria.proxy.feedcomponent.model;

public class CellAdvContainerAttach {
    public int actiontype;

    public String actionurl;

    public String remark;
}
