package com.syteria.proxy.feedcomponent.model;

import java.util.ArrayList;

public class CellForwardListInfo {
    public String displayStr;

    public ArrayList<User> fwdmans;

    public int num;

    public String unikey;
}
