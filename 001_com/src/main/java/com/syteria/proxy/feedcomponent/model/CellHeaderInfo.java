package com.syteria.proxy.feedcomponent.model;

public class CellHeaderInfo {
    private boolean isShowHeader;

    public int tih_year;

    public boolean isShowHeader() {
        return isShowHeader;
    }
}
