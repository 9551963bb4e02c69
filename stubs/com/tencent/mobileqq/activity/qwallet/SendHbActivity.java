// Stand-in for the host wallet's send-red-packet screen (com.tencent.mobileqq.activity.qwallet.SendHbActivity): the pay
// service is not reached; it shows the request it was started with and answers unpaid (no "retmsg").
package com.tencent.mobileqq.activity.qwallet;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class SendHbActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.getString("extra_data", ""));
        setContentView(view);
        setResult(RESULT_CANCELED);
        return true;
    }
}
