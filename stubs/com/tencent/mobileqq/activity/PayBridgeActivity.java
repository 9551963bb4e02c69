// Stand-in for the host's payment bridge (the pay service is not reached) (com.tencent.mobileqq.activity.PayBridgeActivity): shows the extras it was started with.
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class PayBridgeActivity extends BaseActivity {
    /** Starts the bridge with the pay request; the stand-in shows it and pays nothing. */
    public static void tenpay(Activity activity, String payInfo, int requestCode, String title) {
        Intent intent = new Intent(activity, PayBridgeActivity.class);
        intent.putExtra("pay_requestcode", requestCode);
        intent.putExtra("json", payInfo);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
