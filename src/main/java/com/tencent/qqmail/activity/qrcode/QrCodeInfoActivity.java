/*
 * Follows BaseActivity's setup hooks: initUI makes the scroll view, and initDataSource then titles
 * the top bar and adds one selectable TextView holding the text from the intent. initDataSource
 * uses baseView, so it depends on initUI having run first. The other hooks are empty because the
 * screen has nothing to refresh, bind or release.
 */
package com.tencent.qqmail.activity.qrcode;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.view.QMBaseView;

/**
 * Shows a scanned code's text as it is.
 */
public class QrCodeInfoActivity extends BaseActivity {
    static final String ARG_RESULT = "arg_qrcode_result";
    private QMBaseView baseView;

    public static Intent createIntent(String result) {
        Intent intent = new Intent(QMApplicationContext.sharedInstance(), QrCodeInfoActivity.class);
        intent.putExtra(ARG_RESULT, result);
        // NEW_TASK allows the intent to be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void initUI() {
        baseView = initScrollView(this);
    }

    @Override
    protected void initDataSource() {
        getTopBar().setTitle("二维码");
        getTopBar().showBackButton();
        TextView text = new TextView(this);
        // Selectable so the user can copy the text; a missing extra shows an empty view.
        text.setTextIsSelectable(true);
        text.setText(getIntent().getStringExtra(ARG_RESULT));
        baseView.addContentView(text);
    }

    @Override
    protected void initDom() {
    }

    @Override
    protected void onBindEvent(boolean bind) {
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void render() {
    }

    @Override
    protected void onRelease() {
    }
}
