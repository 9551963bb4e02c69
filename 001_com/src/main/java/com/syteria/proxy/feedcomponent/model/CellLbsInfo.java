package com.syteria.proxy.feedcomponent.model;

public class CellLbsInfo {
    private String lBSString;
    private boolean isGpsValid;

    public String uniKey;

    public String getLBSString() {
        return lBSString;
    }

    public boolean isGpsValid() {
        return isGpsValid;
    }
}
