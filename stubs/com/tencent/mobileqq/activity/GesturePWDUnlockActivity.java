// Stand-in for the host's app gesture-lock screen (com.tencent.mobileqq.activity.GesturePWDUnlockActivity):
// the host's own lock is never set here, so the screen closes at once.
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.os.Bundle;

public class GesturePWDUnlockActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
