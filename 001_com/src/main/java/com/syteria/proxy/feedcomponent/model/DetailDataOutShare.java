package com.syteria.proxy.feedcomponent.model;

import java.util.Map;

/** What a feed shows when shared outside the space: title, summary and its pictures by size key. */
public class DetailDataOutShare {
    public String sTitle;

    public String sSummary;

    public Map<Integer, PictureUrl> mapPhotoUrl;
}
