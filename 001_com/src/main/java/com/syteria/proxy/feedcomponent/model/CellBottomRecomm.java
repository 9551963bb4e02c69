package com.syteria.proxy.feedcomponent.model;

public class CellBottomRecomm {
    public String AdvIconUrl;

    public static int TYPE_ADV;

    public static int TYPE_EVENT_TAG;

    public static int TYPE_PHOTO;

    public int anonymity;

    public String buttonIconUrl;

    public String buttontext;

    public int joinListTruncateNum;

    public PictureItem picinfo;

    public String summary;

    public String summaryColor;

    public String title;
}
