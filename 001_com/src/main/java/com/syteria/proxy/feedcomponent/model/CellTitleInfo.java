package com.syteria.proxy.feedcomponent.model;

public class CellTitleInfo {
    public String displayTitle;

    public String likeListStr;

    public String title;

    public String uniKey;

    public User user;
}
