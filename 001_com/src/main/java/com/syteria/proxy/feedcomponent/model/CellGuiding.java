package com.syteria.proxy.feedcomponent.model;

public class CellGuiding {
    public int guiding_type;
}
