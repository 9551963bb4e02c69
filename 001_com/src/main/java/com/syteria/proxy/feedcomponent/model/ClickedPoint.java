package com.syteria.proxy.feedcomponent.model;

public class ClickedPoint {
    private int height;
    private int width;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
