/*
 * Builds its layout in code: one text line with the success message and, when given, the balance.
 * A done button closes every screen of the flow and then calls ResUtil.callBackError.
 */
package com.pay.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.ResUtil;

/**
 * The end of a payment the pay plug-in reported as paid: the amount and the balance after it;
 * closing ends the flow with result 0.
 */
public class APResultActivity extends APActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        content.setPadding(32, 32, 32, 32);
        TextView text = new TextView(this);
        String balance = getIntent().getStringExtra("balance");
        // Example: balance "12.00" shows "支付成功，余额 12.00"; a null or empty balance shows only
        // "支付成功".
        text.setText("支付成功" + (balance == null || balance.isEmpty() ? "" : "，余额 " + balance));
        content.addView(text);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APUICommonMethod.finishAllActivities();
                ResUtil.callBackError(0, "");
            }
        });
        content.addView(done);
        setContentView(content);
    }
}
