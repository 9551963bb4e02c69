package com.syteria.proxy.feedcomponent.model;

import java.util.List;

public class CellInterest {
    public String desc;

    public int num;

    public List users;
}
