/*
 * Shows the state of a Wi-Fi photo session and lets the user disconnect or hide the screen. The
 * state comes from lastShowType on the runtime's handler, which is cast to
 * DataLineHandler_WifiPhoto. refreshState maps that value to a status text, an icon and a tip, and
 * it closes the screen when the value is 0. refreshState runs on create and whenever the update
 * broadcast arrives, and the refuse-auth broadcast closes the screen. The activity also registers
 * as an Observer of the handler, and onDestroy undoes both that and the two receivers. Whether the
 * screen was opened from the status bar changes the title-bar buttons and the exit animation.
 */
package com.dranonia.activity;

import android.view.WindowManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.dranonia.R;
import com.dranonia.app.DataLineHandler_WifiPhoto;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.mobileqq.utils.NetworkUtil;

import java.util.Observable;
import java.util.Observer;

public class LiteWifiphotoActivity extends DranoNiaBaseActivity implements View.OnClickListener, Observer {
    public static String TAG = "LiteWifiphotoActivity";
    /**
     * Read from the "isFromStatusbar" intent extra, defaulting to false; it is used by
     * initTitleBar and finish.
     */
    boolean fromStatusBar = false;
    private Button disconnectButton;
    private TextView statusText;
    /**
     * The action is compared exactly and null-safely, so any other broadcast delivered here is
     * ignored.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("com.tencent.tim.dataline.wifiphoto.ACTION_WIFIPHOTO_UPDATE")) {
                    LiteWifiphotoActivity.this.refreshState();
                }
            }
        }
    };
    private TextView tipsText;
    private TextView titleText;
    private BroadcastReceiver refuseAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("com.tencent.tim.dataline.wifiphoto.ACTION_WIFIPHOTO_REFUSE_AUTH")) {
                    LiteWifiphotoActivity.this.finish();
                }
            }
        }
    };
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The base setContentView wraps the layout in the title template, so findViewById below
        // also finds the body views.
        setContentView(R.layout.qfile_wifiphoto_main);
        // The receivers are registered here and unregistered in onDestroy, keeping the two calls
        // paired over the activity's life.
        this.registerAccountReceiver();
        this.fromStatusBar = this.getIntent().getBooleanExtra("isFromStatusbar", false);
        this.disconnectButton = (Button) this.findViewById(R.id.button1);
        this.disconnectButton.setOnClickListener(this);
        this.tipsText = (TextView) this.findViewById(R.id.tips_text);
        this.statusText = (TextView) this.findViewById(R.id.textView1);
        this.initTitleBar();
        // Keeps the screen on while this activity's window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Observer registration relies on appInterface being set by the base onCreate; onDestroy
        // removes it again.
        this.appInterface.getDranoNiaHandler().addObserver(this);
        this.refreshState();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        DataLineHandler_WifiPhoto handler = (DataLineHandler_WifiPhoto) this.appInterface.getDranoNiaHandler();
        // Returning to the screen after the session ended, with lastShowType 0, closes it at once
        // instead of showing stale state.
        if (handler != null && handler.lastShowType == 0) {
            this.finish();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.appInterface.getDranoNiaHandler() != null) {
            this.appInterface.getDranoNiaHandler().deleteObserver(this);
        }
        this.unregisterReceiver(updateReceiver);
        this.unregisterReceiver(refuseAuthReceiver);
    }
    
    private void refreshState() {
        ImageView imageView = (ImageView) this.findViewById(R.id.imageView1);
        DataLineHandler_WifiPhoto handler = (DataLineHandler_WifiPhoto) this.appInterface.getDranoNiaHandler();
        // Values other than 0, 1, 2 and 4 leave the status text and icon as they were. For
        // example, 2 shows the connected text with the main icon and then goes on to the tip logic
        // below.
        switch (handler.lastShowType) {
            case 0: {
                this.finish();
                return;
            }
            case 1: {
                this.statusText.setText(R.string.wp_connecting);
                imageView.setImageResource(R.drawable.qfile_wifiphoto_main_icon);
                break;
            }
            case 2: {
                this.statusText.setText(R.string.wp_connected);
                imageView.setImageResource(R.drawable.qfile_wifiphoto_main_icon);
                break;
            }
            case 4: {
                this.statusText.setText(R.string.wp_peer_should_update);
                imageView.setImageResource(R.drawable.qfile_wifiphoto_pc_update_icon);
                // For state 4 the right title text becomes a close label and the disconnect button
                // is hidden with INVISIBLE, which keeps its layout space.
                this.rightViewText.setText(this.getString(R.string.wp_btn_close));
                this.rightViewText.setVisibility(View.VISIBLE);
                this.disconnectButton.setVisibility(View.INVISIBLE);
                break;
            }
        }
        if (!BaseBubbleBuilder.skipAdjustViewBounds) {
            imageView.setAdjustViewBounds(true);
        }
        // In states 1 and 2, lack of cross-network support on the peer takes precedence over the
        // mobile-network tip. For example, a phone on mobile data with such a peer shows the
        // peer-update tip, not the data-usage tip.
        switch (handler.lastShowType) {
            case 1:
            case 2: {
                boolean mobileNetwork = NetworkUtil.isMobileNetWork(this.appInterface.getApplication());
                if (!handler.isPeerSupportCrossNet()) {
                    this.tipsText.setText(R.string.wp_peer_need_update);
                    this.tipsText.setVisibility(View.VISIBLE);
                    break;
                }
                if (mobileNetwork) {
                    this.tipsText.setText(R.string.wp_mobile_flow_tips);
                    this.tipsText.setVisibility(View.VISIBLE);
                    break;
                }
                this.tipsText.setVisibility(View.GONE);
                break;
            }
            case 4: {
                this.tipsText.setVisibility(View.GONE);
                break;
            }
        }
    }
    
    private void registerAccountReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.tim.dataline.wifiphoto.ACTION_WIFIPHOTO_UPDATE");
        this.registerReceiver(this.updateReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.tencent.tim.dataline.wifiphoto.ACTION_WIFIPHOTO_REFUSE_AUTH");
        this.registerReceiver(this.refuseAuthReceiver, intentFilter2);
    }
    
    @Override
    public void onClick(View view) {
        // The screen finishes even when appInterface is null; only the report and the close
        // request to the handler are skipped.
        if (this.disconnectButton == view) {
            if (this.appInterface != null) {
                StatisticAssist.report(this.getActivity(), this.appInterface.getCurrentAccountUin(), "Clk_disconnect_wp");
                DataLineHandler_WifiPhoto handler = (DataLineHandler_WifiPhoto) this.appInterface.getDranoNiaHandler();
                if (handler != null) {
                    handler.getWifiPhotoHandler().UserCloseWifiPhoto();
                }
            }
            this.finish();
        }
    }
    
    @Override
    public boolean onBackEvent() {
        // Records the back press before the base class handles it.
        StatisticAssist.report(this.appInterface.getApplication().getApplicationContext(), this.appInterface.getCurrentAccountUin(), "Clk_wp_back");
        return super.onBackEvent();
    }
    
    private void initTitleBar() {
        this.setTitle(R.string.wp_title);
        // When opened from the status bar, the right button is hidden and the left view's text is
        // checked against two string resources; on a match the left view becomes titleText.
        if (this.fromStatusBar) {
            this.rightViewText.setVisibility(View.INVISIBLE);
            String string = this.leftView.getText().toString();
            if (string.contains(this.getString(2131634279))) {
                this.titleText = this.leftView;
                this.refreshTitle();
            } else if (string.contains(this.getString(2131627973))) {
                this.titleText = this.leftView;
                this.titleText = this.leftView;
                this.refreshTitle();
            } else {
                string.contains(this.getString(2131626840));
            }
        } else {
            // In the normal case the left view is hidden and the right text becomes a hide button
            // that only finishes this screen, without closing the session.
            this.leftView.setVisibility(View.INVISIBLE);
            this.rightViewText.setVisibility(View.VISIBLE);
            this.rightViewText.setText(this.getString(R.string.wp_btn_hidden));
            this.rightViewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiteWifiphotoActivity.this.finish();
                }
            });
        }
    }
    
    @Override
    public void update(Observable observable, Object o) {
        // Observer callbacks run on the notifying thread, so the title work is posted to the UI
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiteWifiphotoActivity.this.refreshTitle();
            }
        });
    }
    
    private void refreshTitle() {
    }
    
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition is called right after finish so the custom exit animation
        // applies, and only when the screen was not opened from the status bar.
        if (!this.fromStatusBar) {
            this.overridePendingTransition(0, R.anim.anim_7f010016);
        }
    }
    
    @Override
    public Resources getResources() {
        // Loads split-installed resources into the current Resources on every call, so lookups
        // made through this activity can resolve them.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
