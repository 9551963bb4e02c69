package com.syteria.proxy.feedcomponent.model;

import java.util.ArrayList;

public class CellUserInfo {
    private ArrayList<PictureItem> luckyMoneyPics;

    public User user;

    public User getUser() {
        return user;
    }

    public int actionType;

    public String uniKey;

    public ArrayList<PictureItem> getLuckyMoneyPics() {
        return luckyMoneyPics;
    }
}
