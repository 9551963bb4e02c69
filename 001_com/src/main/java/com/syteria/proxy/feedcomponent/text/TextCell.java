package com.syteria.proxy.feedcomponent.text;

public class TextCell {
    private int length;
    private String post;
    private long uin;
    private String url;
    private boolean isEmo;
    private boolean canCopy;

    public boolean isDrawableLoaded;

    public boolean isPresseding;

    public int linebreakSeq;

    public Rect rect;

    public String text;

    public int type;

    public boolean canBreak() {
        return true;
    }

    public boolean canCopy() {
        return true;
    }

    public boolean clickable() {
        return false;
    }

    public TextCell copy() {
        return null;
    }

    public void draw(Canvas arg0, Paint arg1, int arg2, Rect arg3, int arg4, int arg5, Bitmap arg6) {
    }

    public int getHeight(Paint arg0) {
        return null;
    }

    public int getLength() {
        return length;
    }

    public String getPost() {
        return post;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public long getUin() {
        return uin;
    }

    public String getUrl() {
        return url;
    }

    public float getWidth(Paint arg0) {
        return null;
    }

    public int getWidths(Paint arg0, int arg1, int arg2, float[] arg3) {
        return null;
    }

    public boolean isEmo() {
        return isEmo;
    }

    public void setCanCopy(boolean arg0) {
        this.canCopy = arg0;
    }
}
