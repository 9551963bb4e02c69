package com.syteria.proxy.feedcomponent.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CellTextView extends View {
    private boolean cellClickable;
    private String ellipsisStr;
    private int lineSpace;
    private boolean longclickable;
    private int maxLine;
    private int maxWidth;
    private int ninePatchBackground;
    private OnCellClickListener onCellClickListener;
    private OnSideDrawableClickListener onSideDrawableClickListener;
    private boolean parseUrl;
    private String richText;
    private String text;
    private boolean textBold;
    private int textColor;
    private int textGravity;
    private float textSize;
    private int urlColorRes;

    public CellTextView(Context context) {
        super(context);
    }

    public CellTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRightDrawable(Drawable arg0, int arg1) {
    }

    public void resetSideDrawables() {
    }

    public void setCellClickable(boolean arg0) {
        this.cellClickable = arg0;
    }

    public void setEllipsisStr(String arg0) {
        this.ellipsisStr = arg0;
    }

    public void setFont(int arg0, String arg1, int arg2) {
    }

    public void setLineSpace(int arg0) {
        this.lineSpace = arg0;
    }

    public void setLongclickable(boolean arg0) {
        this.longclickable = arg0;
    }

    public void setMaxLine(int arg0) {
        this.maxLine = arg0;
    }

    public void setMaxWidth(int arg0) {
        this.maxWidth = arg0;
    }

    public void setNinePatchBackground(int arg0) {
        this.ninePatchBackground = arg0;
    }

    public void setOnCellClickListener(OnCellClickListener arg0) {
        this.onCellClickListener = arg0;
    }

    public void setOnSideDrawableClickListener(OnSideDrawableClickListener arg0) {
        this.onSideDrawableClickListener = arg0;
    }

    public void setParseUrl(boolean arg0) {
        this.parseUrl = arg0;
    }

    public void setRichText(String arg0) {
        this.richText = arg0;
    }

    public ArrayList<TextCell> setRichText(String arg0, int arg1, int arg2, int arg3) {
        return null;
    }

    public ArrayList<TextCell> setRichText(int arg0, boolean arg1) {
        return null;
    }

    public void setText(String arg0) {
        this.text = arg0;
    }

    public void setTextBold(boolean arg0) {
        this.textBold = arg0;
    }

    public void setTextColor(int arg0) {
        this.textColor = arg0;
    }

    public void setTextGravity(int arg0) {
        this.textGravity = arg0;
    }

    public void setTextSize(float arg0) {
        this.textSize = arg0;
    }

    public void setUrlColorRes(int arg0) {
        this.urlColorRes = arg0;
    }
}
