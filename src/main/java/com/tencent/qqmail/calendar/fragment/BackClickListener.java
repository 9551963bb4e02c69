/*
 * Click listener that sends a click to the given fragment's onBackPressed, so a tap acts like the
 * back key.
 */
package com.tencent.qqmail.calendar.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    BackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackPressed();
    }
}
