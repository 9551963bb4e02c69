package com.syteria.proxy.feedcomponent.model;

public class CellGiftInfo {
    public String giftBackId;
}
