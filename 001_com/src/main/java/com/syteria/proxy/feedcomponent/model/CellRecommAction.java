package com.syteria.proxy.feedcomponent.model;

import java.util.List;

public class CellRecommAction {
    public int actionType;

    public int buttonStyle;

    public String buttonText;

    public int hasFollowed;

    public int isHideActionArea;

    public int rankCurrentWithHalfStar;

    public int rankMax;

    public String remark;

    public List<User> userList;

    public String reportUrl;
}
