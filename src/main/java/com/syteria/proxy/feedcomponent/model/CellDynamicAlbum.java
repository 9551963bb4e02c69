/*
 * Holds a dynamic album's layout: title, description and button strings, int sizes and positions
 * for the picture, title, description and button, and static sizes and font sizes shared by all
 * instances. feedPlayed is a one-way flag: setFeedPlayed only ever sets it true, and feedHasPlayed
 * reads it.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellDynamicAlbum implements SmartParcelable {
    @NeedParcel
    private boolean feedPlayed;

    public static int OPMASK;

    @NeedParcel
    public String buttonText;

    @NeedParcel
    public int mButtonTextHeight;

    @NeedParcel
    public int mButtonTop;

    @NeedParcel
    public int mDescTextHeight;

    @NeedParcel
    public int mDescTextTop;

    @NeedParcel
    public int mPicHeight;

    @NeedParcel
    public int mPicWidth;

    @NeedParcel
    public int mTitleHeight;

    @NeedParcel
    public int mTitleTop;

    @NeedParcel
    public String mViewDescText;

    @NeedParcel
    public String mViewTitle;

    @NeedParcel
    public int opmask;

    public static int sBtnHeight;

    public static int sBtnText2IcDistance;

    public static float sBtnTextFontSize;

    public static int sBtnWidth;

    public static float sDescFonSize;

    public static int sIc2BtnLeftDistance;

    public static int sIc2BtnTopDistance;

    public static int sIcHeight;

    public static int sIcWidth;

    public static float sTitleFontSize;

    public void calculateDynamicAlbum(int picWidth, int picHeight) {
    }

    public boolean feedHasPlayed() {
        return feedPlayed;
    }

    /**
     * No method in this class sets the flag back to false, so once set it stays set for this
     * object.
     */
    public void setFeedPlayed() {
        feedPlayed = true;
    }
}
