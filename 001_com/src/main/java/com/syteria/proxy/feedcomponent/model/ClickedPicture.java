package com.syteria.proxy.feedcomponent.model;

public class ClickedPicture {
    private int index;

    public int getIndex() {
        return index;
    }
}
