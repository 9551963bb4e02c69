package com.syteria.proxy.feedcomponent.model;

import java.util.List;

public class CellLikeInfo {
    public String displayStr;

    public boolean isLiked;

    public List likeMans;

    public int likeNum;

    public String unikey;
}
