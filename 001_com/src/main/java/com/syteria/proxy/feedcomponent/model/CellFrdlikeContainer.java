package com.syteria.proxy.feedcomponent.model;

public class CellFrdlikeContainer {
    public String rightDesc;
}
