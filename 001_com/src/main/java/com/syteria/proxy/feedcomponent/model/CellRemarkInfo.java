package com.syteria.proxy.feedcomponent.model;

public class CellRemarkInfo {
    private String jumpUrl;
    private String remarkDisplayStr;
    private String remarkKey;
    private String shootInfoStringOrig;
    private String shootKey;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getRemarkDisplayStr() {
        return remarkDisplayStr;
    }

    public String getRemarkKey() {
        return remarkKey;
    }

    public String getShootInfoStringOrig() {
        return shootInfoStringOrig;
    }

    public String getShootKey() {
        return shootKey;
    }
}
