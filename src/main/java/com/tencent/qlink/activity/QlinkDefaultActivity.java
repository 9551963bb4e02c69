/*
 * Entry screen that lets the user either pick files to send or go to the receive screen, and keeps
 * a background pre-scan running while the page is in use. An observer registered with the loyal
 * observable restarts the pre-scan on foreground or screen-on. On background or screen-off it arms
 * a 20-second timer that stops the scan if the condition still holds. The send button opens a file
 * selector, and onActivityResult forwards the chosen paths to QlinkSendDefaultActivity and
 * finishes this page. The receive button switches to QlinkRecvDefaultActivity. onCreate registers
 * the observer and starts the pre-scan; onDestroy removes the observer and stops the scan.
 */
package com.tencent.qlink.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qlink.QlinkHelper;

import java.util.ArrayList;

/**
 * 互传入口主窗口
 */
public class QlinkDefaultActivity extends QlinkBaseActivity {

    private static String TAG = "QlinkDefaultActivity";

    /**
     * Request code for the file selector opened by the send button; onActivityResult matches on it
     * to read the chosen path list.
     */
    private static final int REQUEST_CODE_PICK_FILE = 222;
    /**
     * Request code for the location and camera permission request; onRequestPermissionsResult logs
     * and ignores any other code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 223;


    private String accountKey;

    /**
     * Nickname and account read from the launch intent. addUin is cleared on the first focus gain,
     * so the add-friend prompt is offered at most once per instance.
     */
    private String addNick;
    private String addUin;

    private Button sendButton;
    private Button recvButton;

    /**
     * Created in onCreate after the observer is registered. A background or screen-off callback
     * that arrives before that posts no pause timer.
     */
    private Handler mHandler;

    /**
     * Makes the wave background colour apply only on the first focus gain rather than on every
     * one.
     */
    private boolean backgroundColorSet = false;

    /**
     * Added in onCreate and removed in onDestroy. Each callback that drives scanning or navigation
     * first returns when the activity is finishing, so a closing page starts nothing new.
     */
    private QlinkLoyalObs.Cb loyalObserver = new QlinkLoyalObs.Cb() {

        @Override
        public void onRunningBackground() {
            if (isFinishing()) {
                return;
            }

            // Going to the background does not stop the scan at once. The timer stops it 20 s
            // later, and only if the app is still in the background or the screen is off.
            startPreScanPauseTimer();
        }

        @Override
        public void onRunningForeground() {
            if (isFinishing()) {
                return;
            }

            // Cancelled before restarting so that a pause already pending cannot stop the scan
            // that is just being started.
            cancelPreScanPauseTimer();
            appInterface.getLogicEngine().startPreScan();
        }

        @Override
        public void onScreenChanged(boolean screenOn) {
            if (isFinishing()) {
                return;
            }

            if(screenOn){
                // A screen-on event while the app runs in the background leaves any pending timer
                // armed, so the scan still pauses.
                if (!appInterface.isBackgroundRuning()) {
                    cancelPreScanPauseTimer();
                    appInterface.getLogicEngine().startPreScan();
                }
            }else{
                startPreScanPauseTimer();
            }
        }
        @Override
        public void onBundleChanged(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            // Only page index 4 is handled; a missing key gives -1 and is ignored. The path list
            // and source type are forwarded unchanged, and string_from becomes -1 if absent.
            int pageIdx = bundle.getInt("_PgIndex_", -1);
            if (4 != pageIdx) {
                return;
            }
            ArrayList<String> path = bundle.getStringArrayList("string_filepaths");
            int dataType = bundle.getInt("string_from", -1);
            Intent intent = new Intent(QlinkDefaultActivity.this, QlinkSendDefaultActivity.class);
            intent.putExtra("string_from", dataType);
            intent.putExtra("string_filepaths", path);
            intent.putExtra("_FROM_QLINK_START_", true);
            startActivity(intent);
            // Finishing keeps the entry page from staying beneath the send page.
            finish();
        }

        @Override
        public void onFinishRequest(int requestType) {
            // Request type 1 closes the page; any other value is ignored.
            if (1 == requestType) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.layout_qlink_default_activity);
        initFileRecordView();

        accountKey = QlinkHelper.encodeAccount(appInterface.getAccount());

        addNick = getIntent().getStringExtra("_ADD_UIN_NICK_");
        addUin = getIntent().getStringExtra("_ADD_UIN_");

        // Each call here is undone in onDestroy: setInDefaultPage is reset to false there and the
        // observer is deleted.
        appInterface.getLoyalObs().addObserver(loyalObserver);
        appInterface.getLoyalObs().setInDefaultPage(true);

        initUI();

        // The current network info is recorded only when the launcher sets _FIRST_ENTER_.
        if(getIntent().getBooleanExtra("_FIRST_ENTER_", false)){
            appInterface.getLogicEngine().recordCurNetworkInfo();
        }

        mHandler = new Handler();


        // With Wi-Fi both enabled and connected, onCreate ends here, so no location prompt,
        // permission request, write-settings check or pre-scan start happens. Scanning then starts
        // from the observer callbacks or from a permission result.
        if (QlinkWifiSupplicant.isWifiEnabled() && QlinkWifiSupplicant.isWifiConnected()) {
            return;
        }
        checkLocationDialog();
        // checkLocationPermissions returns true when all three permissions are held or the API
        // level is below 23. Otherwise it requests them asynchronously and returns false.
        if (checkLocationPermissions()) {
            appInterface.getLogicEngine().startPreScan();
        }
        appInterface.getLogicEngine().startPreScan();
        checkWriteSettingsPermission();
    }

    @Override
    public void setContentViewNoTitle(final int layoutResId) {

        // The immersive layout is used only when status-bar transparency is wanted and
        // ImmersiveUtils reports support with 1. In every other case the base implementation
        // handles the layout.
        if (mNeedStatusTrans && ImmersiveUtils.isSupporImmersive() == 1) {
            mDensity = getResources().getDisplayMetrics().density;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View v = LayoutInflater.from(this).inflate(layoutResId, null, false);
            // 留出通知栏的高度
            int statusBarHeight = ImmersiveUtils.getStatusBarHeight(this);
            // Example: with a 24 px status bar and bg_view at topMargin 0 and height 200, the
            // values become -24 and 224. The top moves under the status bar and the bottom edge
            // stays in place.
            ImageView statusBarView = (ImageView) v.findViewById(R.id.bg_view);
            if (statusBarView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarView
                        .getLayoutParams();
                // 背景向上延伸到通知栏区域
                layoutParams.topMargin -= statusBarHeight;
                // view的高度是通知栏高度加上原来的高度，这样就保证之前的高度不变
                layoutParams.height += statusBarHeight;
                statusBarView.setLayoutParams(layoutParams);
                statusBarView.invalidate();
            }
            // The content is pushed down by the same status-bar height so it starts below the bar.
            // content_layout must exist with RelativeLayout params, or the cast and access fail.
            RelativeLayout contentLayout = (RelativeLayout) v.findViewById(R.id.content_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)contentLayout
                    .getLayoutParams();
            layoutParams.topMargin += statusBarHeight;
            contentLayout.setLayoutParams(layoutParams);
            contentLayout.invalidate();
            setContentViewOriginal(v);

            // On this path init is run directly with the launch intent once the inflated view is
            // set.
            init(getIntent());
        } else {
            super.setContentViewNoTitle(layoutResId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (null != addUin) {
                final String uin = addUin;
                final String nick = addNick;
                // uin and nick are copied into finals for the listeners. addUin is cleared before
                // the dialog shows, so the focus change when the dialog closes does not prompt
                // again.
                addUin = null;
                DialogUtil.createCustomDialog(this, 230, getString(R.string.dialog_title_hint),
                        "是否添加["+nick+"]为好友？",
                        R.string.dialog_btn_ok, R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Builds the add-friend intent from the application context with
                                // the fixed arguments shown, then tags it with _FROM_QLINK_ so the
                                // target can tell where it came from.
                                Intent intent = AddFriendLogicActivity.createAddFriendIntent(appInterface.getApp().getApplicationContext(), 1, uin,
                                        null, 3020, 0, nick, null, null,
                                        "返回", null);
                                intent.putExtra("_FROM_QLINK_", true);
                                startActivity(intent);
                                dialogInterface.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }
                ).show();
            }

            // The colour is applied on the first focus gain instead of in onCreate. R.id.wave must
            // be present in the layout.
            if (!backgroundColorSet) {
                backgroundColorSet = true;
                QlinkWaveBgRelativeLayout mWave = (QlinkWaveBgRelativeLayout) findViewById(R.id.wave);
                mWave.setBackgroundColor(getResources().getColor(R.color.common_background_blue));
                mWave.invalidate();
            }
        }
    }

    private void initUI() {
        ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                QlinkProxyForQQ.getInstance().reportAction("0X8004751", 1);
                // The keep lock is held while the file browser is in front. Both file branches of
                // onActivityResult release it whatever the result code.
                appInterface.getLoyalObs().acquireFileBrowserKeepLock();

                // The selection returns to onActivityResult under REQUEST_CODE_PICK_FILE, with the
                // paths in string_filepaths.
                FileManagerUtil.openFileSelector(QlinkDefaultActivity.this, null, REQUEST_CODE_PICK_FILE, false, 2);
                ReportUtils.reportClick(null, "dc01108", "KeyApp", "Face2Face", "0X800762B");
            }
        });

        recvButton = (Button) findViewById(R.id.recv_btn);
        recvButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                QlinkProxyForQQ.getInstance().reportAction("0X8004752", 1);
                Intent intent = new Intent(QlinkDefaultActivity.this, QlinkRecvDefaultActivity.class);
                startActivity(intent);
                // The entry page is finished when switching to receive, and the fly-in animation
                // is applied after the finish call.
                finish();
                overridePendingTransition(R.anim.common_fly_in, R.anim.common_fly_out);
                ReportUtils.reportClick(null, "dc01108", "KeyApp", "Face2Face", "0X800762C");
            }
        });


        // Both buttons are shown only after their listeners are attached.
        sendButton.setVisibility(View.VISIBLE);
        recvButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // One intent is prepared up front, and it is started only when a branch sets
        // onActivityResultChecked.
        final Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
        intent.putExtra("_FROM_QLINK_START_", true);

        boolean onActivityResultChecked = false;
        boolean delayed = false;
        // Request 108 treats resultCode 10 as success, reads one path from _FILE_PATH_ and
        // forwards it with string_from 6. The file picker's request uses RESULT_OK (-1), passes the
        // path list on unchanged and uses string_from 2.
        if (108 == requestCode) {
            // The select-file state is cleared and the lock released before the result code is
            // checked, so a cancelled pick still releases them.
            appInterface.getLoyalObs().setSelectFileOver(false);
            appInterface.getLoyalObs().releaseFileBrowserKeepLock();
            if (10 == resultCode && null != data) {
                ArrayList<String> path = new ArrayList<String>();
                String filePath = data.getStringExtra("_FILE_PATH_");
                path.add(filePath);
                intent.putExtra("string_from", 6);
                intent.putExtra("string_filepaths", path);
                onActivityResultChecked = true;
            }

        } else if (REQUEST_CODE_PICK_FILE == requestCode) {
            appInterface.getLoyalObs().setSelectFileOver(false);
            appInterface.getLoyalObs().releaseFileBrowserKeepLock();
            if (RESULT_OK == resultCode && null != data) {
                ArrayList<String> path = data.getStringArrayListExtra("string_filepaths");
                intent.putExtra("string_from", 2);
                intent.putExtra("string_filepaths", path);
                onActivityResultChecked = true;
                // Only the picker's result waits 900 ms before switching to the send page; the 108
                // result switches at once.
                delayed = true;
            }
        } else if (87 == requestCode && RESULT_OK == resultCode) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), ScannerActivity.class);
                    intent.putExtra("from", "qlink");
                    startActivity(intent);
                    overridePendingTransition(R.anim.common_fly_in, R.anim.common_fly_out);
                }
            }, 300);
        }

        if (onActivityResultChecked) {
            if (delayed) {
                // The runnable captures the final intent prepared above and starts it, then
                // finishes, after 900 ms on a handler bound to the current thread's looper.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        startActivity(intent);
                        overridePendingTransition(R.anim.common_fly_in, R.anim.common_fly_out);
                        finish();
                    }
                }, 900L);
            } else {
                startActivity(intent);
                overridePendingTransition(R.anim.common_fly_in, R.anim.common_fly_out);
                finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate so no callback reaches this page after
        // destruction, then stops the pre-scan.
        appInterface.getLoyalObs().setInDefaultPage(false);
        appInterface.getLoyalObs().deleteObserver(loyalObserver);

        appInterface.getLogicEngine().stopPreScan();

        super.onDestroy();
    }

    /**
     * Non-null only while a pause is pending. It is cleared when it runs or is cancelled, so at
     * most one pause is posted at a time.
     */
    private Runnable preScanPauseTimer;

    private void startPreScanPauseTimer() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: set PreScanPauseTimer");
        if (null != preScanPauseTimer) {
            // A second request while one is pending only logs, so the original 20 s deadline is
            // kept rather than restarted.
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: PreScanPauseTimer had be setted");
        } else {
            preScanPauseTimer = new Runnable() {

                @Override
                public void run() {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: PreScanPauseTimer running...:");

                    // The condition is checked again when the timer runs. If the app has returned
                    // to the foreground and the screen is on, the scan keeps going.
                    if (appInterface.isBackgroundRuning() || !appInterface.getLoyalObs().isScreenOn()) {
                        appInterface.getLogicEngine().stopPreScan();
                    }

                    preScanPauseTimer = null;
                }
            };

            if (null != mHandler) {
                mHandler.postDelayed(preScanPauseTimer, 20000L);
            } else {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: setPreScanPauseTimer handle is null");
            }
        }
    }

    private void cancelPreScanPauseTimer() {
        // Cancelling with nothing pending, or with no handler, does nothing.
        if (null != preScanPauseTimer && null != mHandler) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: cancel setted PreScanPauseTimer");
            mHandler.removeCallbacks(preScanPauseTimer);
            preScanPauseTimer = null;
        }
    }

    private void startSplashActivity(Bundle bundle){
        Intent i = new Intent(getApplicationContext(), SplashActivity.class);
        // The SplashActivity intent is marked through setOpenAioIntent with the flag array {2}.
        // The extras are copied from a new Bundle built from the argument, and CLEAR_TOP brings an
        // existing instance forward.
        i = AIOUtils.setOpenAioIntent(i, new int[] { 2 });
        i.putExtras(new Bundle(bundle));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public boolean onBackEvent() {
        // The event is reported with argument 1 before finishing, and the right-slide animation is
        // used for leaving by back.
        QlinkProxyForQQ.getInstance().notifyEvent25(1);
        finish();
        overridePendingTransition(R.anim.common_fly_right_in, R.anim.common_fly_right_out);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackEvent. Other keys return false without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackEvent();
            return true;
        }
        return false;
    }

    /**
     * Created on the first prompt and reused for later ones, so repeated checks show the same
     * dialog.
     */
    private Dialog locationDialog;

    /**
     * Wi-Fi 或蓝牙开启而定位服务未开启时，提示用户打开定位服务
     */
    private void checkLocationDialog() {
        // The prompt appears only when Bluetooth or Wi-Fi is on while GPS is off. With both radios
        // off, no prompt is shown even without GPS.
        if ((QlinkAppUtil.isBluetoothEnabled() || QlinkWifiSupplicant.isWifiEnabled()) && !QlinkUtil.isGpsEnabled(this)) {
            if(locationDialog == null) {
                locationDialog = DialogUtil.createLocationDialog(this,new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // The first button dismisses the dialog and leaves the page.
                        if (locationDialog != null) {
                            locationDialog.dismiss();
                        }
                        finish();
                    }
                },new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // The second button opens the system location source settings and waits
                        // for a result.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
                    }
                });
            }
            locationDialog.show();
        }
        // When GPS is on, a prompt left open from an earlier call is dismissed.
        if (QlinkUtil.isGpsEnabled(this)) {
            if (null != locationDialog && locationDialog.isShowing()) {
                locationDialog.dismiss();
            }
        }
    }

    public void checkWriteSettingsPermission() {
        // Android 6.0 及以上对WRITE_SETTINGS权限进行check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!Settings.System.canWrite(this)) {
                    DialogUtil.showWriteSettingsDialog(getOutActivity(), null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: checkPermissions exception:" + e);
            }
        }
    }

    /**
     * Android6.0(API23)以上需要手动检查是否授予了获取位置信息权限和摄像头权限
     */
    private boolean checkLocationPermissions() {
        // Stays true below API 23, and also when a permission check throws before the combined
        // result is assigned.
        boolean bAble = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // All three permissions must be granted, and the && chain skips the remaining
                // checks after the first denial. Example: coarse granted and fine denied leave
                // camera unchecked, so bAble is false and all three are requested.
                boolean granted = getOutActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                         == PackageManager.PERMISSION_GRANTED;
                granted = granted && getOutActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                         == PackageManager.PERMISSION_GRANTED;
                granted = granted && getOutActivity().checkSelfPermission(Manifest.permission.CAMERA)
                         == PackageManager.PERMISSION_GRANTED;
                bAble = granted;
                if (!bAble) {
                    // The request is asynchronous; the answer comes back in
                    // onRequestPermissionsResult under REQUEST_CODE_PERMISSIONS.
                    requestPermissions(this, REQUEST_CODE_PERMISSIONS,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.CAMERA});
                }

            } catch (Exception e) {
                e.printStackTrace();
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: checkLocationPermissions exception:" + e);
            }
        }

        return bAble;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ( REQUEST_CODE_PERMISSIONS != requestCode) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                    "UI_LOG: onRequestPermissionsResult error, requestcode:"
                            +requestCode+" grantresult:"+grantResults);
            return;
        }

        // The first denied entry shows one dialog with the full arrays, and the break stops it
        // from showing again for later denials.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                DialogUtil.showPermissionDeniedDialog(getOutActivity(), permissions, grantResults);
                break;
            }
        }
        // The pre-scan starts whether or not the permissions were granted.
        appInterface.getLogicEngine().startPreScan();
    }

    @Override
    public Resources getResources() {
        // Split-install resources are loaded into this activity on every call before the base
        // resources are returned, so lookups such as those in setContentViewNoTitle can reach
        // resources from installed splits.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
