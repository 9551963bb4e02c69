package com.syteria.proxy.feedcomponent.text;

public class UserNameCell {
    private long uin;
    private int textColor;

    public String text;

    public long getUin() {
        return uin;
    }

    public void setTextColor(int arg0) {
        this.textColor = arg0;
    }
}
