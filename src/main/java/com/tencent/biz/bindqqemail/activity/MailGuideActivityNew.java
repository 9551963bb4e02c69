/*
 * Shows the current account's mail address (its uin followed by "@qq.com") on an introductory
 * screen, reads which entrance opened it, and reports a statistics event whose value depends on
 * that entrance. Tapping the next button reports again, forwards the same entrance to
 * MailGuideActivity and closes this screen; another handled view id just closes it with a custom
 * exit animation.
 */
package com.tencent.biz.bindqqemail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.statistics.ReportUtils;

public class MailGuideActivityNew
        extends MailBaseActivity
        implements View.OnClickListener {
    public static final String TAG = "MailGuideActivityNew";
    private String currentUin;
    private TextView emailText;
    private Button nextButton;

    public MailGuideActivityNew() {
        // Hotpatch class-verification marker
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }

    @Override
    public boolean doOnCreate(Bundle paramBundle) {
        super.doOnCreate(paramBundle);
        setContentView(2130903114);
        currentUin = this.app.getCurrentAccountUin();
        emailText = ((TextView) findViewById(2131297251));
        emailText.setText(currentUin + "@qq.com");
        // Falls back to 1 when the launching intent carries no "entrance" extra.
        entrance = getIntent().getIntExtra("entrance", 1);
        nextButton = ((Button) findViewById(2131297252));
        nextButton.setOnClickListener(this);
        // Entrance 1 reports value 2; every other entrance reports value 1 for the same event.
        if (entrance == 1) {
            setTitle(2131369748);
            ReportUtils.reportWithValue(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A25", 2);
        } else {
            setTitle(2131369769);
            ReportUtils.reportWithValue(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A25", 1);
        }
        setLeftButton("", null);
        setRightButton(2131369827, this);
        return true;
    }

    @Override
    public void onClick(View paramView) {
        // Unhandled ids return; the next-button case falls through the switch to reach
        // openMailGuideActivity.
        switch (paramView.getId()) {
            default:
                return;
            case 2131297481:
                finish();
                // Zero gives no enter animation for the screen revealed underneath.
                overridePendingTransition(0, 2130968798);
                ReportUtils.reportEvent(this.app, "dc01109", "OfficeApp", "Mail", "0X8007D0D");
                return;
            case 2131297252:
        }
        openMailGuideActivity();
    }

    private void openMailGuideActivity() {
        ReportUtils.reportWithValue(this.app, "dc01109", "OfficeApp", "Mail", "0X8006A2E", 1);
        Intent localIntent = new Intent(this, MailGuideActivity.class);
        localIntent.putExtra("entrance", entrance);
        startActivity(localIntent);
        // Finishing keeps this guide off the back stack.
        finish();
    }
}
