/*
 * Top bar cancel button handler. It calls the fragment's onBackPressed, so it shows the same
 * confirmation dialog as the back key.
 */
package com.tencent.qqmail.calendar.fragment;

import android.view.View;

final class TopBarBackClickListener implements View.OnClickListener {
    final CalendarShareFragment fragment;

    TopBarBackClickListener(CalendarShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackPressed();
    }
}
