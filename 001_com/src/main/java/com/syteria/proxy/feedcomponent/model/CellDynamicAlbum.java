package com.syteria.proxy.feedcomponent.model;

public class CellDynamicAlbum {
    private boolean feedPlayed;

    public static int OPMASK;

    public String buttonText;

    public int mButtonTextHeight;

    public int mButtonTop;

    public int mDescTextHeight;

    public int mDescTextTop;

    public int mPicHeight;

    public int mPicWidth;

    public int mTitleHeight;

    public int mTitleTop;

    public String mViewDescText;

    public String mViewTitle;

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

    public void calculateDynamicAlbum(int arg0, int arg1) {
    }

    public boolean feedHasPlayed() {
        return feedPlayed;
    }

    public void setFeedPlayed() {
        feedPlayed = true;
    }
}
