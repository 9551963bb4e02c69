/*
 * Main-thread step for a failed fetch of the verification image. It shows an error tip on the
 * fragment and leaves the screen open.
 */
package com.tencent.qqmail.calendar.fragment;

import com.tencent.androidqqmail.R;

final class ShowVerifyImageError implements Runnable {
    final ShareEventListener listener;

    ShowVerifyImageError(ShareEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.getTips().showError(R.string.calendar_share_error_get_verify_img_error);
    }
}
