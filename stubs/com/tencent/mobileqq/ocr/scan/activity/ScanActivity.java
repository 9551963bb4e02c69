// Stand-in for the host's document scan screen (com.tencent.mobileqq.ocr.scan.activity.ScanActivity).
package com.tencent.mobileqq.ocr.scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ScanActivity extends Activity {
    /** Opens the scan screen; from: who asks (3 the files tab). */
    public static void a(Activity activity, int from, Bundle extras) {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra("from", from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
