/*
 * Plain mutable holder for one share entry's type, text, recipient and state.
 */
package com.tencent.qqmail.calendar.model;

public final class QMShareItem {
    public int shareType = 0;
    public String shareTitle;
    public String shareContent;
    public String email;
    public String name;
    public int state;
}
