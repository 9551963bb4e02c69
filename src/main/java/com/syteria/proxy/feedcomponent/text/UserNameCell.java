/*
 * A user's name cell of the rich text: it keeps the user's uin, is never split and always takes
 * clicks, and draws in its own color once one has been set.
 */
package com.syteria.proxy.feedcomponent.text;

/**
 * A user's nickname: tapping it opens the user's home page.
 */
public class UserNameCell extends TextCell {
    private int textColor;
    private boolean hasTextColor;

    public UserNameCell(int type) {
        super(type);
    }

    public UserNameCell(long uin, String nickname) {
        super(TYPE_USER, nickname);
        this.uin = uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        this.hasTextColor = true;
    }

    @Override
    public boolean canBreak() {
        return false;
    }

    @Override
    public boolean clickable() {
        return true;
    }

    @Override
    protected int textColor(int textColor, int linkColor) {
        // Without setTextColor the name takes the link color; the plain text color passed in is
        // not used either way.
        return hasTextColor ? this.textColor : linkColor;
    }
}
