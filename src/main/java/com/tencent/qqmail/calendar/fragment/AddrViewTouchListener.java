/*
 * Forwards each touch on the address control to that control's own handleTouch. It then returns
 * false, so the event is not consumed and normal touch handling goes on.
 */
package com.tencent.qqmail.calendar.fragment;

import android.view.MotionEvent;
import android.view.View;

final class AddrViewTouchListener implements View.OnTouchListener {
    final CalendarShareFragment fragment;

    AddrViewTouchListener(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.addrView.getControl().handleTouch(v);
        return false;
    }
}
