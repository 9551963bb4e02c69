// Stand-in for the host calendar widget's day marker (com.tencent.mobileqq.widget.compactcalendarview.Event):
// a coloured dot on a day, with the data it stands for.
package com.tencent.mobileqq.widget.compactcalendarview;

public class Event {
    private final int color;
    private final long timeInMillis;
    private final Object data;

    public Event(int color, long timeInMillis, Object data) {
        this.color = color;
        this.timeInMillis = timeInMillis;
        this.data = data;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public Object getData() {
        return data;
    }
}
