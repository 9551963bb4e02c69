/*
 * Holds a recommendation's action area. It has a button with text, style, type, action type and
 * URL; a detail line with its own action type and URL; a user list; a rank with half stars and a
 * maximum; follow and hide-area ints; a remark; and report and tips-icon URLs.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.List;

public class CellRecommAction implements SmartParcelable {
    /**
     * A separate field from buttonActionType and detailActionType below; each area keeps its own
     * action type.
     */
    @NeedParcel
    public int actionType;

    @NeedParcel
    public int buttonStyle;

    @NeedParcel
    public String buttonText;

    /**
     * hasFollowed and isHideActionArea are ints, not booleans, so test them against a number.
     */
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

    /** What a tap on the detail line does (its action type) and where. */
    @NeedParcel
    public int detailActionType;

    @NeedParcel
    public String detailUrl;

    /** What a tap on the button does and where. */
    @NeedParcel
    public int buttonActionType;

    @NeedParcel
    public String buttonUrl;

    @NeedParcel
    public String tipsIconUrl;
}
