package com.syteria.proxy.feedcomponent.model;

import java.util.List;

public class CellRedBonus {
    public String displayStr;

    public boolean isPayed;

    public List payMans;

    public int payMenNum;

    public long payMoney;

    public long payTotalAccount;

    public String unikey;

    public String actionUrl;
}
