package com.syteria.proxy.feedcomponent.model;

import java.util.ArrayList;

public class CellFollowGuide {
    public int count;

    public ArrayList<User> followed_list;

    public String icon_url;

    public int summary;

    public int title;
}
