/*
 * Builds a three-row screen in code, looks the app up by the id extra, and wires one button to
 * launch the app or open its download page. The install check runs once in onCreate, and the
 * button keeps that choice while the screen stays open.
 */
package com.syteria.plusunion.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.common.activities.base.BaseActivity;
import com.syteria.plusunion.business.QzonePlusUnionService;
import com.syteria.plusunion.business.model.AppInfo;
import com.syteria.util.scheme.QZoneSchemeManager;

/**
 * A third-party app's intro (extra {@link #INTENT_APPID_KEY}, the app id as a number or text): its name and intro,
 * and a button that opens it when installed, else its download page. An app not in the list says so.
 */
public class QZoneAppIntroActivity extends BaseActivity {
    public static final String INTENT_APPID_KEY = "appid";

    TextView nameView;
    TextView introView;
    Button actionButton;
    AppInfo appInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        introView = new TextView(this);
        actionButton = new Button(this);
        root.addView(nameView);
        root.addView(introView);
        root.addView(actionButton);
        setContentView(root);

        try {
            // With no extras or no appid, the id reads as the text "null" and fails to parse, like
            // any non-number or an id outside the int range, and the app is treated as unknown; "
            // 42 " and an Integer 42 both read as 42.
            appInfo = QzonePlusUnionService.getInstance().getAppInfoById(Integer.parseInt(String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get(INTENT_APPID_KEY)).trim()));
        } catch (NumberFormatException e) {
            appInfo = null;
        }
        if (appInfo == null) {
            nameView.setText("应用不存在或已下线");
            actionButton.setVisibility(View.GONE);
            return;
        }
        nameView.setText(appInfo.appName);
        introView.setText(appInfo.intro);
        final boolean installed = QzonePlusUnionService.getInstance().checkAppHasInstall(appInfo);
        actionButton.setText(installed ? "打开" : "下载");
        // When the app is not installed and has no download url (empty when the list lacks one),
        // the button stays disabled.
        actionButton.setEnabled(installed || (appInfo.downloadUrl != null && appInfo.downloadUrl.length() > 0));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installed) {
                    QzonePlusUnionService.getInstance().startApp(QZoneAppIntroActivity.this, appInfo);
                } else {
                    QZoneSchemeManager.handleScheme(appInfo.downloadUrl, QZoneAppIntroActivity.this, null);
                }
                // RESULT_OK is set on any click, whether or not the launch found an intent, and
                // the screen stays open.
                setResult(RESULT_OK);
            }
        });
    }
}
