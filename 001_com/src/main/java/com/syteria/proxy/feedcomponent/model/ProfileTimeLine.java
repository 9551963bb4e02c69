package com.syteria.proxy.feedcomponent.model;

public class ProfileTimeLine {
    public Map<Integer,ArrayList<Integer>> timeLines;
}
