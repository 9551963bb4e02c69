/*
 * Posted with a delay from onViewCreated. It gives the address input focus and then calls the
 * fragment's onFocusRequested.
 */
package com.tencent.qqmail.calendar.fragment;

final class FocusAddrViewTask implements Runnable {
    final CalendarShareFragment fragment;

    FocusAddrViewTask(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.addrView.getControl().getInput().requestFocus();
        fragment.onFocusRequested();
    }
}
