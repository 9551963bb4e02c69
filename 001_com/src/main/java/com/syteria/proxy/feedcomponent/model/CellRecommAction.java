package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.List;

public class CellRecommAction implements SmartParcelable {
    @NeedParcel
    public int actionType;

    @NeedParcel
    public int buttonStyle;

    @NeedParcel
    public String buttonText;

    @NeedParcel
    public int hasFollowed;

    @NeedParcel
    public int isHideActionArea;

    @NeedParcel
    public int rankCurrentWithHalfStar;

    @NeedParcel
    public int rankMax;

    @NeedParcel
    public String remark;

    @NeedParcel
    public List<User> userList;

    @NeedParcel
    public String reportUrl;

    @NeedParcel
    public int btnType;

    /** The ad's button: what a click does and the link it opens. */
    @NeedParcel
    public int buttonActionType;

    @NeedParcel
    public String buttonUrl;

    /** The ad's tip row: its icon, what a click does and the link it opens. */
    @NeedParcel
    public String tipsIconUrl;

    @NeedParcel
    public int detailActionType;

    @NeedParcel
    public String detailUrl;
}
