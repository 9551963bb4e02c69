/*
 * Introduces the gesture lock with one line of text and a single button that opens
 * PatternLockActivity in create mode, marked as the first creation. Building the screen already
 * clears the account's need-guide flag. The guide therefore counts as seen even when the user
 * backs out without creating a pattern. Whatever result the creation screen returns becomes this
 * screen's result, and the guide then closes.
 */
package com.dorrario.activity.patternlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrario.activity.DorraRioTitleBarActivity;
import com.dorrario.utils.DorraRioUtils;

import cooperation.qwallet.plugin.PatternLockUtils;

/**
 * Shown once before the first gesture pattern: tells what the lock does and leads to creating
 * it. Its result is the creation's result.
 */
public class CreateGuideActivity extends DorraRioTitleBarActivity implements View.OnClickListener {
    private static final int REQUEST_CREATE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("开启手势密码后，进入钱包需要绘制手势，保护您的资金安全。");
        content.addView(text);
        Button create = new Button(this);
        create.setText("创建手势密码");
        create.setOnClickListener(this);
        content.addView(create);
        setContentView(content);
        setTitle("手势密码");
        // The flag is cleared for the current uin as soon as the guide is built, before any
        // pattern exists, so leaving here still ends the guide for good.
        PatternLockUtils.setNeedCreateGuide(this, DorraRioUtils.getUin(), false);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, PatternLockActivity.class);
        intent.putExtra(PatternLockActivity.EXTRA_ACTION_MODE, PatternLockActivity.MODE_CREATE);
        intent.putExtra(PatternLockActivity.EXTRA_IS_FIRST_CREATE, true);
        // The guide itself has one way forward; every tap starts the same first-creation request.
        startActivityForResult(intent, REQUEST_CREATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return ends the guide, whatever the request code or result, including a cancel.
        // The caller sees exactly the resultCode of PatternLockActivity, and data is not passed
        // on.
        setResult(resultCode);
        finish();
    }
}
