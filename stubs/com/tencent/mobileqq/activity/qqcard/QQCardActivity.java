// Stand-in for the host's card and coupon screen (com.tencent.mobileqq.activity.qqcard.QQCardActivity):
// the host's card service can't be had, so the screen only says so.
package com.tencent.mobileqq.activity.qqcard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class QQCardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("卡券暂不可用");
        setContentView(text);
    }
}
