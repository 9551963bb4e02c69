package com.syteria.proxy.feedcomponent.model;

import java.util.List;

public class CellLuckyMoney {
    public String displayStr;

    public boolean isGeted;

    public boolean isGrabEnd;

    public int luckyMoneyAllocType;

    public String luckyMoneyId;

    public List luckyMoneyMen;

    public String luckyMoneyPayId;

    public int luckyMoneyType;

    public int num;

    public String unikey;

    public String actionUrl;
}
