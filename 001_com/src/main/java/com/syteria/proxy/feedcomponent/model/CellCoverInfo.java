package com.syteria.proxy.feedcomponent.model;

public class CellCoverInfo {
    public String coverId;
}
