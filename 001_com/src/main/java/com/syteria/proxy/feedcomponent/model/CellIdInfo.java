package com.syteria.proxy.feedcomponent.model;

public class CellIdInfo {
    public String cellId;

    public String subId;
}
