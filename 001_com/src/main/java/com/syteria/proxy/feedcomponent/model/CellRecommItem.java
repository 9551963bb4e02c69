package com.syteria.proxy.feedcomponent.model;

public class CellRecommItem {
    public boolean isFriend;
}
