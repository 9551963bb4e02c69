/*
 * Runs the screen that offers a list of files to a nearby receiver. It filters the file paths,
 * starts the adapter's send session with a fresh key and hotspot name, and shows a QR code
 * carrying the account, nick, key and hotspot details. Engine callbacks add and remove nearby
 * contacts and report the hotspot password or a failure; an arriving peer moves the flow to the
 * prepare page, and tapping a shown contact moves it to the transfer page. The fields mStop,
 * peerUin and uinToViewInfo are shared by these callbacks, the click handlers and the handler
 * timers, which together drive the waiting, tips, timeout and error states. onCreate registers the
 * observers and posts the first startSend 600 ms later, stopSend ends a session, and onDestroy
 * removes the observers and cancels the timeout, tips and screen-on timers.
 */
package com.tencent.qlink.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.core.QlinkWifiAP_71AboveOS;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mqq.app.QQPermissionCallback;

/**
 * Also receives permission results through grant and deny, because it passes itself as the
 * callback to requestPermissions in checkAllPermissionsReady.
 */
public class QlinkSendDefaultActivity extends QlinkBaseActivity implements QQPermissionCallback {
    private static String TAG = "QlinkSendDefaultActivity";

    /**
     * Request code for the location permission request. grant and deny act only on this code.
     */
    public static final int REQ_LOCATION_PERMISSION = 1001;

    /**
     * Request codes for screens started for a result. onActivityResult tells them apart, and each
     * of its branches can restart sending with startSend(true).
     */
    private static final int REQ_LOCATION_SETTINGS = 1002;
    private static final int REQ_WRITE_SETTINGS = 1003;
    private static final int REQ_CLOSE_AP = 1004;
    private static final int REQ_TETHER_SETTINGS = 1005;

    /**
     * Caps how often checkAllPermissionsReady opens the write-settings screen. Once
     * writeSettingRetries reaches 2, the write-settings step passes even if writing is still not
     * allowed, so the flow cannot loop on that screen.
     */
    private static final int RETRY_LIMIT = 2;

    private ArrayList<String> filePaths = new ArrayList<String>();
    private TextView selectedCountText;
    private int qrKey;
    private String selfNick;
    /**
     * Last QR text built by showQrCode. It stays null until a QR has been built and is handed to
     * the transfer page when a contact is tapped.
     */
    private String qrUrl;
    /**
     * Chosen receiver id, where 0 means none yet. Once it is nonzero, cancelMessages ignores
     * further arrivals.
     */
    private long peerUin = 0;
    private int mFrom;
    /**
     * Read from the intent. It decides whether leaving the page opens the default page or just
     * finishes.
     */
    private boolean fromQlinkStart = false;
    /**
     * apName is set by setApNameAndQr and apPassword arrives in onEventTextPair. Both are passed
     * to prepareSend, so a restart reuses the last values held.
     */
    private String apName;
    private String apPassword;
    private ImageView qrImage;
    private Handler mHandler;
    /**
     * True after stopSend and cleared at the very end of startSend. Timers, callbacks, the wifi
     * tab and the back key check it to tell whether the session is still live.
     */
    private boolean mStop;
    private boolean contactAdded = false;
    /**
     * Each timer field is non-null only while its runnable is posted on mHandler. The runnables
     * and the cancel methods reset it to null, and the set methods refuse to post a second one
     * while it is set.
     */
    private Runnable timeoutTimer;
    private Runnable tipsTimer;
    private Runnable tipsDisappearTimer;
    private RelativeLayout tipsLayout;
    private TextView errorText;
    private TextView refreshText;
    private RelativeLayout errorLayout;
    private RelativeLayout errorButtonLayout;
    private LinearLayout qrHintLayout;
    private QlinkContactsRelativeLayout contactsLayout;
    private TextView failTipText;
    private TextView failTipButtonText;
    private RelativeLayout wifiPanel;
    private RelativeLayout qrPanel;
    private RelativeLayout wifiTab;
    private TextView wifiTabSelectedText;
    private TextView wifiTabText;
    private RelativeLayout qrTab;
    private TextView qrTabSelectedText;
    private TextView qrTabText;
    private TextView waitingText;
    private ProgressBar progressBar;
    /**
     * Non-null while a filter run is pending or running. applyFileList and onDestroy reset it.
     */
    private AsyncTask<Void, Void, ArrayList<String>> fileFilterTask;

    /**
     * Set only when this page asks for location permission, so grant reacts only to a request it
     * made itself.
     */
    private boolean needLocationPermission;
    /**
     * Built lazily by showLocationDialog and reused on later calls.
     */
    private Dialog locationDialog;

    /**
     * Holds the same ContactData object that contactsLayout shows. Changing its nick or head path
     * and then calling refreshViews updates the visible contact without rebuilding it.
     */
    private class ContactViewInfo {
        int key;
        QlinkContactsRelativeLayout.ContactData contactData;

        ContactViewInfo(int keyTemp, QlinkContactsRelativeLayout.ContactData contactDataTemp) {
            this.key = keyTemp;
            this.contactData = contactDataTemp;
        }
    }

    /**
     * Contacts currently on screen, keyed by id. An empty map marks the waiting state: it gates
     * the first-contact report, the waiting tips on a tab switch, and the restart of the tips
     * timer.
     */
    private HashMap<Long, ContactViewInfo> uinToViewInfo = new HashMap<Long, ContactViewInfo>();

    /**
     * Receives engine events. It is added in onCreate after the views are bound and is removed
     * first in onDestroy.
     */
    private QlinkLogicEngineListenser engineListener = new QlinkLogicEngineListenser() {
        // Receives the hotspot name and password and stores the password for the next prepareSend.
        // Only on OMR1 and above is the QR rebuilt here, with the engine's name and the password.
        // Below that, the QR from setApNameAndQr stays as it is. The open-hotspot dialog is closed
        // either way.
        @Override
        public void onEventTextPair(String apName, String apPassport) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onCreateAPSuccess.");
            apPassword = apPassport;

            if (QlinkAppUtil.isAndroidOMR1OrAbove()) {
                showQrCode(apName, apPassport);
            }

            dismissOpenWifiDialog();
        }

        // A receiver arrived, and only the first one is taken: the page returns early when stopped
        // or when peerUin is already set. uins must hold at least one id, since iterator().next()
        // throws on an empty set. With several ids, which one is taken depends on the set's
        // iteration order.
        @Override
        public void cancelMessages(Set<Long> uins) {
            if (mStop) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onUserCome but had stop:");
                return;
            }
            if (0 != peerUin) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onUserCome but mPeerUin:" + peerUin);
                return;
            }

            peerUin = uins.iterator().next();

            QlinkProxyForQQ.getInstance().requestUserInfo(String.valueOf(peerUin));

            // Device type 29 is passed on as 1, and any other type is passed as 0.
            int device = 0;
            if(29 == appInterface.getLogicEngine().getDeviceType(String.valueOf(peerUin))){
                device = 1;
            }
            QlinkProxyForQQ.getInstance().reportAction("0X8004760", 1);

            // startPrepareActivity finishes this page. After it, only the log line and the dialog
            // close still run.
            startPrepareActivity(device);
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onUserCome. mPeerUin:" + peerUin);

            dismissOpenWifiDialog();
        }

        // A nearby contact appeared. addContact ignores ids already shown.
        @Override
        public void onEventNameAndText17(long nSubInstanceCode, String peername) {
            // The report is sent only for the first contact on the page.
            if (uinToViewInfo.size() == 0) {
                QlinkProxyForQQ.getInstance().reportAction("0X8004760", 1);
            }
            addContact(nSubInstanceCode, peername);
        }

        // Both removal events go through delContact, which also copes with ids that were never
        // shown.
        @Override
        public void onEventNameAndText18(long nSubInstanceCode, String nick) {
            delContact(nSubInstanceCode);
        }

        @Override
        public void onEventId10(long nSubInstanceCode) {
            delContact(nSubInstanceCode);
        }

        // Shows a toast only. The flag picks between the success and the warning text.
        @Override
        public void onCloseMobileData(boolean enabled) {
            if (enabled) {
                QlinkUtil.showSuccessToast(appInterface, 2131631460);
            } else {
                QlinkUtil.showWarningToast(appInterface, 2131631461);
            }
        }

        // The connection was closed. stopSend(false) stops only the engine's current work, so a
        // new session can be started: the error layout and the fail tips both offer a refresh that
        // calls startSend(true).
        @Override
        public void onEventTextCode(String apName, int errCode) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onAPClosed. errCode:" + errCode);
            stopSend(false);
            showErrorLayout("连接被关闭，请刷新重试。");
            hideWaitingTips();
            showErrorTips("连接被关闭，请刷新重试", "刷新");
            contactsLayout.setTips("");
            dismissOpenWifiDialog();
        }

        // Hotspot creation failed. It is handled the same way as a closed connection, with a
        // creation-failed message instead.
        @Override
        public void onEventCode4(int result) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onCreateAPFailed.");
            stopSend(false);
            showErrorLayout("连接创建失败，请刷新重试。");
            hideWaitingTips();
            showErrorTips("连接创建失败，请刷新重试。", "刷新");
            contactsLayout.setTips("");
            dismissOpenWifiDialog();
        }

    };

    /**
     * All callbacks return early once the activity is finishing. Going to the background while
     * sending keeps the screen on, unless the app already runs in the background.
     */
    private QlinkLoyalObs.Cb loyalCallback = new QlinkLoyalObs.Cb() {
        @Override
        public void onScreenChanged(boolean toBackground) {
            if (isFinishing()) {
                return;
            }

            // keepScreenOn restarts its 60 s window on each call, so every qualifying switch to
            // the background extends it.
            if (toBackground && !mStop && !appInterface.isBackgroundRuning()) {
                keepScreenOn();
            }
        }

        // Back in the foreground with the screen on and a live session, the 60 s keep-on window is
        // started again.
        @Override
        public void onRunningForeground() {
            if (isFinishing()) {
                return;
            }

            if (!mStop && appInterface.getLoyalObs().isScreenOn()) {
                keepScreenOn();
            }
        }

        // Only the finishing check runs; a move to the background needs no action here.
        @Override
        public void onRunningBackground() {
            if (isFinishing()) {
                return;
            }
        }

        @Override
        public void onBundleChanged(Bundle pageParam) {
            if (null == pageParam) {
                return;
            }
            // A bundle without "_PgIndex_" reads as -1 and is ignored, like any index other than
            // 1.
            int pageIndex = pageParam.getInt("_PgIndex_", -1);

            // Only page index 1 triggers the "still sending" toast.
            if (1 != pageIndex) {
                return;
            }

            QlinkUIUtil.toast("正在发送已选文件，请完成后再试。", 3);
        }

        // Avatar results requested by fetchAvatarAsync arrive here with a file path.
        @Override
        public void onHeadChanged(String uin, String photoPath) {
            refreshContactHead(uin, photoPath);
        }

        // Nick results requested by requestUserInfo arrive here, and onGetUserInfo filters them.
        @Override
        public void onUserInfoChanged(QlAndQQInterface.UserInfo userInfo) {
            onGetUserInfo(userInfo.uin, userInfo.nick);
        }
    };

    /**
     * Pending release of the keep-screen-on flag, or null when no release is scheduled.
     */
    private Runnable screenOnTimer;
    /**
     * The open-hotspot dialog. At most one exists, and its field is nulled on every dismissal.
     */
    private QQCustomDialog wifiOpenDialog;
    /**
     * Counts the write-settings screens opened during this page's life. It is never reset, so
     * RETRY_LIMIT applies across restarts of sending.
     */
    private int writeSettingRetries;

    /**
     * Guards onWindowFocusChanged so the colours are applied only once.
     */
    private boolean windowFocusHandled = false;


    /**
     * The order matters. The file list is read from the intent before initUI shows its size, and
     * the views are bound in initUI before the observers are registered, because engine and
     * adapter callbacks touch those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The override may inflate the layout itself for immersive mode and call init there.
        setContentViewNoTitle(2131428714);

        init(getIntent());

        mTitleContainer.setVisibility(View.INVISIBLE);

        Intent intent = this.getIntent();
        // Replaces the default empty list with the intent extra, which is null if the extra is
        // absent.
        filePaths = intent.getStringArrayListExtra("string_filepaths");
        // -1 when absent. It is only forwarded to the prepare page.
        mFrom = intent.getIntExtra("string_from", -1);

        // Own nick, which showQrCode URL-encodes into each QR.
        selfNick = appInterface.getLoyalObs().getNickOf(appInterface.getAccount());
        this.fromQlinkStart = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);


        // Marks the adapter as being on the ready-to-send page. onDestroy clears the mark.
        appInterface.getLoyalObs().setInReadySendPage(true);

        initUI();

        // listen to engine and adapter events
        appInterface.getLogicEngine().addObserver(engineListener);
        appInterface.getLoyalObs().addObserver(loyalCallback);

        mHandler = new Handler();

        appInterface.getLoyalObs().clearPageSession();

        // Copies the current work state, changing only its first flag to true and its fifth value
        // to 1. Every other field is read back from the current state unchanged.
        QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(true, appInterface.getLoyalObs().getWorkState().mState,
                appInterface.getLoyalObs().getWorkState().mPeerUin, appInterface.getLoyalObs().getWorkState().mPeerNick, 1,
                appInterface.getLoyalObs().getWorkState().mTransferingCount, appInterface.getLoyalObs().getWorkState().mForIphone);
        appInterface.getLoyalObs().updateWorkState(workState);

        // The engine is told about a first entry only when the caller sets "_FIRST_ENTER_".
        if (intent.getBooleanExtra("_FIRST_ENTER_", false)) {
            appInterface.getLogicEngine().recordCurNetworkInfo();
        }

        // Sending starts 600 ms after creation rather than inside onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWaitingTips();
                startSend(false);
            }
        }, 600);

        // Filtering runs alongside the delayed start. Until it completes, filePaths still holds
        // the raw list, and that is what a hand-off would forward.
        startFileFilter();

        // Two actions are reported on every creation of the page.
        QlinkProxyForQQ.getInstance().reportAction("0X8004763", 1);
        QlinkProxyForQQ.getInstance().reportAction("0X8005660", 1);
    }

    /**
     * Checks in a fixed order and stops at the first gap: GPS on OMR1 and above, then coarse and
     * fine location, then write settings. A false result means a dialog, request or settings
     * screen has been opened, and the flow resumes from onActivityResult or grant. Example: with
     * GPS on, location granted and writing not allowed, the first two calls open the settings
     * screen and return false, and the third returns true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkAllPermissionsReady() {
        if (QlinkAppUtil.isAndroidOMR1OrAbove() && !QlinkUtil.isGpsEnabled(this)) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "checkAllPermissionAllReady: gps not open");
            showLocationDialog();
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Missing either location permission leads to a request for both.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                    || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "checkAllPermissionAllReady: no loc permission");
                needLocationPermission = true;
                requestPermissions(this, REQ_LOCATION_PERMISSION
                        , new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                return false;
            }

            if (!Settings.System.canWrite(this)) {
                if (writeSettingRetries < RETRY_LIMIT) {
                    writeSettingRetries++;
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "checkAllPermissionAllReady: can not write");
                    requestWriteSettings();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Each returning screen restarts the session with startSend(true), which draws a new key. Only
     * the location-settings branch checks permissions again first. The write-settings and tether
     * branches restart whether or not the user changed anything.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.CLR, "onActivityResult:" + requestCode);

        if (REQ_LOCATION_SETTINGS == requestCode) {
            // The location dialog is closed only if GPS is now on. Otherwise
            // checkAllPermissionsReady shows it again.
            if (QlinkUtil.isGpsEnabled(this)) {
                if (locationDialog != null && locationDialog.isShowing()) {
                    locationDialog.dismiss();
                }
            }

            if (checkAllPermissionsReady()) {
                startSend(true);
            }
        } else if (REQ_WRITE_SETTINGS == requestCode) {
            startSend(true);
            // Used only for the log. It is false below M, where canWrite does not exist.
            boolean can = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this);
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.CLR, "onActivityResult can write setting " + can);

        } else if (REQ_TETHER_SETTINGS == requestCode || REQ_CLOSE_AP == requestCode) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.CLR, "onActivityResult close ap: " + (REQ_CLOSE_AP == requestCode));
            startSend(true);
        }
    }

    /**
     * Opens the system write-settings screen for this package through getOutActivity(), with
     * REQ_WRITE_SETTINGS. It does nothing below M or when writing is already allowed. Any
     * exception from starting it is logged and swallowed, so the page stays as it is.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getOutActivity().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getOutActivity().startActivityForResult(intent, REQ_WRITE_SETTINGS);
                }
            } catch (Exception e) {
                e.printStackTrace();
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: checkPermissions exception:" + e);
            }
        }
    }

    /**
     * Shows the GPS prompt on OMR1 and above while GPS is off. Its first button closes the page.
     * Its second button opens location settings, whose result comes back as REQ_LOCATION_SETTINGS.
     * If GPS is on by the end, an open dialog is dismissed.
     */
    private void showLocationDialog() {
        if (QlinkAppUtil.isAndroidOMR1OrAbove() && !QlinkUtil.isGpsEnabled(this)) {
            if (locationDialog == null) {
                locationDialog = DialogUtil.createLocationDialog(QlinkSendDefaultActivity.this, new View.OnClickListener() {
                    public void onClick(View v) {
                        if(locationDialog != null){
                            locationDialog.dismiss();
                        }
                        finish();
                    }
                }, new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQ_LOCATION_SETTINGS);
                    }
                });
            }
            locationDialog.show();
        }

        if (QlinkUtil.isGpsEnabled(this)) {
            if (locationDialog != null && locationDialog.isShowing()) {
                locationDialog.dismiss();
            }
        }
    }

    /**
     * Called with the result of requestPermissions. After a location grant, all checks run again,
     * because GPS or write settings may still block, and sending restarts only when they pass.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void grant(int requestCode, String[] permission, int[] attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        switch (requestCode) {
            case REQ_LOCATION_PERMISSION:
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "grant " + requestCode);
                if (needLocationPermission) {
                    // Either the coarse or the fine location grant is enough to continue.
                    if ((checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                            || (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        needLocationPermission = false;
                        if (checkAllPermissionsReady()) {
                            startSend(true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows the denial dialog when any result is not granted. An empty results array shows
     * nothing. needLocationPermission stays true, so a later grant is still honoured.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void deny(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        switch (requestCode) {
            case REQ_LOCATION_PERMISSION:
                boolean denied = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        denied = true;
                        break;
                    }
                }
                if (denied) {
                    DialogUtil.showPermissionDeniedDialog(this.getOutActivity(), permissions, grantResults);
                }
                break;
        }
    }

    /**
     * Example with a 24 px status bar: the header image's top margin drops by 24 and its height
     * grows by 24, so its bottom edge stays where it was, while the root view's top margin grows
     * by 24.
     */
    @Override
    public void setContentViewNoTitle(int resId) {
        // In immersive mode the header image is stretched up under the status bar by its height.
        // The rest of the layout is pushed down by the same amount, so content does not sit behind
        // the bar.
        if (mNeedStatusTrans && ImmersiveUtils.isSupporImmersive() == 1) {
            mDensity = getResources().getDisplayMetrics().density;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(resId, null, false);

            int statusBarHeight = ImmersiveUtils.getStatusBarHeight(this);

            ImageView imageView = (ImageView) view.findViewById(2131231505);
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
            imgParams.topMargin -= statusBarHeight;
            imgParams.height += statusBarHeight;
            imageView.setLayoutParams(imgParams);
            imageView.invalidate();


            RelativeLayout rootView = (RelativeLayout) view.findViewById(2131238862);
            RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams)rootView.getLayoutParams();
            rootParams.topMargin += statusBarHeight;
            rootView.setLayoutParams(rootParams);
            rootView.invalidate();

            // Sets the adjusted view directly, bypassing this override.
            setContentViewOriginal(view);

            init(this.getIntent());
        } else {
            super.setContentViewNoTitle(resId);
        }
    }

    /**
     * Example: raw paths [a, b, a, c] where c does not exist give [a, b], and the count then shows
     * 2. The contains check scans the list built so far, so the time grows with the square of the
     * number of paths.
     */
    private void startFileFilter() {
        // An AsyncTask can run only once. applyFileList clears fileFilterTask, so the next call
        // builds a fresh task. In the background it keeps only files that exist and drops
        // duplicate paths, keeping first-seen order. The filtered list then replaces filePaths on
        // the UI thread.
        if (fileFilterTask == null) {
            fileFilterTask = new AsyncTask<Void, Void, ArrayList<String>>() {
                @Override
                protected ArrayList<String> doInBackground(Void... params) {
                    return collectExistingFiles(params);
                }

                @Override
                protected void onPostExecute(ArrayList<String> result) {
                    applyFileList(result);
                }

                // keeps existing files only, without duplicates
                protected ArrayList<String> collectExistingFiles(Void... params) {
                    if (filePaths != null) {
                        ArrayList<String> fileList = new ArrayList<String>();

                        for (String filePath : filePaths) {
                            if (FileUtil.fileExists(filePath) && !fileList.contains(filePath)) {
                                fileList.add(filePath);
                            }
                        }

                        return fileList;
                    }

                    return null;
                }

                protected void applyFileList(ArrayList<String> fileList) {
                    super.onPostExecute(fileList);
                    filePaths = fileList;
                    selectedCountText.setText("已选" + filePaths.size() + "个文件");
                    fileFilterTask = null;
                }
            };
        }

        fileFilterTask.execute();
    }

    /**
     * Binds every view field and click handler, then puts the tabs in their start state. It must
     * run after the content view is set and after filePaths is read, and before any callback or
     * timer uses the fields it sets.
     */
    private void initUI() {
        this.selectedCountText = (TextView)this.findViewById(2131235190);
        // filePaths must be non-null here. The count shown is the raw extra, before filtering.
        this.selectedCountText.setText("已选" + filePaths.size() + "个文件");
        qrImage = (ImageView) findViewById(2131239163);
        tipsLayout = (RelativeLayout) findViewById(2131240215);
        errorText = (TextView) findViewById(2131233505);
        refreshText = (TextView) findViewById(2131233508);
        errorLayout = (RelativeLayout) findViewById(2131233506);
        errorButtonLayout = (RelativeLayout) findViewById(2131233507);
        // Refresh restarts the session with showConfirm true and clears the contact hint. The new
        // startSend hides the error layout and the fail tips itself.
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QlinkProxyForQQ.getInstance().reportAction("0X800475F", 1);
                showWaitingTips();
                startSend(true);
                contactsLayout.setTips("");
            }
        });
        wifiPanel = (RelativeLayout) findViewById(2131231320);
        contactsLayout = (QlinkContactsRelativeLayout) findViewById(2131231319);
        contactsLayout.setContactViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QlinkProxyForQQ.getInstance().reportAction("0X8005CCD", 1);
                // The tapped contact becomes the peer. The file list and QR URL are handed to the
                // transfer page, and this page finishes.
                QlinkContactsRelativeLayout.ContactData contactData = (QlinkContactsRelativeLayout.ContactData) v.getTag();
                peerUin = contactData.getUin();

                String uinStr = String.valueOf(peerUin);

                // Device type 29 reports one action. Every other type, 27 included, reports the
                // same second action.
                if(29 == appInterface.getLogicEngine().getDeviceType(uinStr)){
                    QlinkProxyForQQ.getInstance().reportAction("0X8004762", 1);
                }else if(27 == appInterface.getLogicEngine().getDeviceType(uinStr)) {
                    QlinkProxyForQQ.getInstance().reportAction("0X8004761", 1);
                }else{
                    QlinkProxyForQQ.getInstance().reportAction("0X8004761", 1);
                }

                Intent intent = new Intent(QlinkSendDefaultActivity.this, QlinkTransferActivity.class);
                intent.putExtra("_MODE_", 1);
                intent.putExtra("_UIN_", String.valueOf(peerUin));
                intent.putExtra("_FROM_SEARCH_PAGE_", true);
                intent.putExtra("_FROM_QLINK_START_", fromQlinkStart);
                // Forwards the filtered list if filtering has finished, otherwise the raw extra.
                intent.putExtra("string_filepaths", filePaths);
                intent.putExtra("_MANUAL_RECV_", true);
                // Null if no QR has been built yet, which on OMR1 and above holds until the engine
                // reports the hotspot.
                intent.putExtra("_URL_DATA_", qrUrl);
                startActivity(intent);
                QlinkSendDefaultActivity.this.overridePendingTransition(2130771997, 2130771998);
                QlinkSendDefaultActivity.this.finish();
            }
        });
        failTipText = (TextView) findViewById(2131233509);
        failTipButtonText = (TextView) findViewById(2131238688);
        // Same restart as the refresh text in the error layout.
        failTipButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QlinkProxyForQQ.getInstance().reportAction("0X800475F", 1);
                showWaitingTips();
                startSend(true);
                contactsLayout.setTips("");
            }
        });
        // Both error areas start hidden, and the error paths show them later.
        hideErrorLayout();
        hideFailTips();

        qrHintLayout = (LinearLayout) findViewById(2131237915);
        qrPanel = (RelativeLayout) findViewById(2131237893);
        wifiTab = (RelativeLayout) findViewById(2131231321);
        wifiTabSelectedText = (TextView) findViewById(2131231323);
        wifiTabText = (TextView) findViewById(2131231322);
        qrTab = (RelativeLayout) findViewById(2131233475);
        qrTabSelectedText = (TextView) findViewById(2131233477);
        qrTabText = (TextView) findViewById(2131233476);
        // Selecting the wifi tab makes it non-clickable and the QR tab clickable, so each tab
        // reacts only when it is not already selected.
        wifiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiPanel.setVisibility(View.VISIBLE);
                wifiTab.setClickable(false);
                wifiTabSelectedText.setVisibility(View.VISIBLE);
                wifiTabText.setVisibility(View.GONE);
                wifiTab.setBackgroundResource(2131169334);
                qrPanel.setVisibility(View.GONE);
                qrTab.setClickable(true);
                qrTabSelectedText.setVisibility(View.GONE);
                qrTabText.setVisibility(View.VISIBLE);
                qrTab.setBackgroundResource(2131169335);

                // Switching back to the wifi tab shows the waiting state again, but only while
                // sending and before any contact has appeared.
                if (!mStop && uinToViewInfo.size() == 0) {
                    showWaitingTips();
                    hideErrorLayout();
                    hideFailTips();
                    contactsLayout.setTips("");
                }
                QlinkProxyForQQ.getInstance().reportAction("0X8005CC7", 1);
            }
        });
        // The QR tab also hides the waiting tips and the tips layout at once.
        qrTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiPanel.setVisibility(View.GONE);
                wifiTab.setClickable(true);
                wifiTabSelectedText.setVisibility(View.GONE);
                wifiTabText.setVisibility(View.VISIBLE);
                wifiTab.setBackgroundResource(2131169333);
                qrPanel.setVisibility(View.VISIBLE);
                qrTab.setClickable(false);
                qrTabSelectedText.setVisibility(View.VISIBLE);
                qrTabText.setVisibility(View.GONE);
                qrTab.setBackgroundResource(2131169336);
                hideWaitingTips();
                setTipsVisible(false);
                QlinkProxyForQQ.getInstance().reportAction("0X8005CC6", 1);
            }
        });
        // The start state matches a wifi-tab click, but it is set directly, so no action is
        // reported.
        wifiTab.setClickable(false);
        wifiTabSelectedText.setVisibility(View.VISIBLE);
        wifiTabText.setVisibility(View.GONE);
        wifiTab.setBackgroundResource(2131169334);
        qrTab.setClickable(true);
        qrTabSelectedText.setVisibility(View.GONE);
        qrTabText.setVisibility(View.VISIBLE);
        qrTab.setBackgroundResource(2131169335);
        waitingText = (TextView) findViewById(2131239077);
        progressBar = (ProgressBar) findViewById(2131239190);

        // On OMR1 and above no tab is offered. The bottom layout and both panels are hidden and
        // only the QR hint shows, until showQrCode reveals the QR panel once the engine reports
        // the hotspot.
        if (QlinkAppUtil.isAndroidOMR1OrAbove()) {
            ((LinearLayout) findViewById(2131236468)).setVisibility(View.GONE);
            qrHintLayout.setVisibility(View.VISIBLE);
            wifiPanel.setVisibility(View.GONE);
            qrPanel.setVisibility(View.GONE);
        }
    }

    private void showWaitingTips() {
        progressBar.setVisibility(View.VISIBLE);
        waitingText.setVisibility(View.VISIBLE);
        waitingText.setText("请对方打开快传，选择接收...");
    }

    private void hideWaitingTips() {
        progressBar.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);
        waitingText.setText("");
    }

    /**
     * The hotspot name is "QQ_", then at most the first two characters of the device model, then
     * "_" and the account suffix. A model of "Pixel 5" gives "QQ_Pi_" followed by the suffix. A
     * one-letter model keeps its single letter.
     */
    private void setApNameAndQr() {
        String model = Build.MODEL;
        int models = model.length() < 2 ? model.length() : 2;
        apName = "QQ_" + model.substring(0, models) + "_"
                + QlinkUtil.encodeLongToString(appInterface.getLongAccountUin());
        // Below OMR1 the QR is built here without a password, from the name this page just made.
        showQrCode(apName, null);
    }

    /**
     * Builds the query "u=...&n=...&o=2&k=...&p=..." from the account, nick, key and hotspot name.
     * It appends "&d=" with the password only when one is given, and prefixes a scheme with an
     * instruction parameter. Example: qrKey 3468 and no password give a text ending in
     * "&k=3468&p=" followed by the hotspot name. The text is saved in qrUrl before rendering, so
     * qrUrl is set even when rendering fails.
     */
    private void showQrCode(String apName, String apPassport) {
        String from = "2";
        String nick = null;
        try {
            // If encoding throws, for example when selfNick is null, nick stays null and the
            // account is used instead.
            nick = URLEncoder.encode(selfNick, "UTF-8"); // 编码一次
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nick == null) {
            nick = appInterface.getAccount();
        }
        // The nick is URL-encoded above and then passed through encodeNick here.
        String qrData = "u=" + QlinkHelper.encodeAccount(appInterface.getAccount()) + "&n=" + QlinkHelper.encodeNick(nick) + "&o=" + from + "&k=" + qrKey
                + "&p=" + apName;
        if (apPassport != null && apPassport.length() > 0) {
            qrData += "&d=" + apPassport;
        }
        qrData = "qqf2f://qf/?i=请用QQ5.7及以上版本扫码接收&" + qrData;

        this.qrUrl = qrData;
        Bitmap bmp = createQrBitmap(qrData, false);

        // A null bitmap means encoding or allocation failed. The session stops, and the page shows
        // the creation error with a refresh button.
        if (bmp == null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: createQR failed.");
            stopSend(false);
            showErrorLayout("生成文件二维码失败，请刷新重试。");
            hideWaitingTips();
            showErrorTips("连接创建失败，请刷新重试。", "刷新");
            contactsLayout.setTips("");
            return;
        }
        qrImage.setVisibility(View.VISIBLE);
        qrImage.setImageBitmap(bmp);

        // On OMR1 and above, the hotspot name and password rows appear next to the QR, and the
        // hint gives way to the QR panel.
        if (QlinkAppUtil.isAndroidOMR1OrAbove()) {
            ((LinearLayout)findViewById(2131239491)).setVisibility(View.VISIBLE);
            ((LinearLayout)findViewById(2131236976)).setVisibility(View.VISIBLE);

            TextView txt = (TextView) findViewById(2131241313);
            txt.setText("请对方用QQ/TIM最新版\n扫码接收文件");
            txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            ((TextView) findViewById(2131236975)).setText(apPassport);
            ((TextView) findViewById(2131239490)).setText(apName);

            qrHintLayout.setVisibility(View.GONE);
            qrPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts or restarts sending. qrKey ends up in 0..9998, because a nonzero random value is
     * reduced modulo 9999. For example, 123456 % 9999 = 3468. The key goes into the QR text as
     * "k=" and is passed to the adapter, so both sides see the same value.
     */
    private void startSend(boolean showConfirm) {
        int random = QlinkUtil.nextRandomPositiveInt();
        // A second zero is not redrawn, so qrKey can still be 0.
        if (0 == random) {
            random = QlinkUtil.nextRandomPositiveInt();
        }
        qrKey = random % 9999;
        // The default timeout is 180000 ms, which is 3 minutes. On 7.1 and above it becomes 300000
        // ms (5 minutes), leaving time for the user to open the hotspot by hand.
        long tmt = 180000;
        // Below OMR1 this page names the hotspot and shows the QR now. On OMR1 and above both wait
        // for onEventTextPair, so no QR is shown until the engine reports the hotspot.
        if (!QlinkAppUtil.isAndroidOMR1OrAbove()) {
            setApNameAndQr();
            if(QlinkAppUtil.isAndroid71OrAbove()) {
                tmt = 300000;
                String info = AppSetting.devicesInfo;
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: is71AboveOS. showUserOpenWifiApDlg. machine:"
                        + Build.MODEL + " devicesInfo:" + info);
                // Wifi is switched off first on devices where isAndroidNougat holds.
                if (QlinkAppUtil.isAndroidNougat()) {
                    QlinkWifiSupplicant.disableWifi();
                }
                // The hotspot name is set before the dialog appears. If that fails, the page
                // switches to the error state and the adapter is never started.
                boolean ret = QlinkWifiAP_71AboveOS.setWifiApName(this, apName);

                if (!ret) {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: startSend setWifiAPName Failed. return");
                    dismissOpenWifiDialog();
                    stopSend(false);
                    showErrorLayout("连接创建失败，请刷新重试。");
                    hideWaitingTips();
                    showErrorTips("连接创建失败，请刷新重试。", "刷新");
                    contactsLayout.setTips("");
                    return;
                }

                // showConfirm is forwarded so the dialog's open button passes it on. No new dialog
                // appears if one is already open.
                showOpenWifiApDialog(showConfirm);
            }
        }

        // Any old timeout is cancelled before a new one is set, because setTimeoutTimer does
        // nothing while one is pending. mStop is cleared last. That way the error state from a
        // previous stopSend stays in force until everything has been restarted.
        appInterface.getLoyalObs().prepareSend(qrKey, apName, apPassword, showConfirm);
        hideErrorLayout();
        hideFailTips();
        keepScreenOn();
        cancelTimeoutTimer();
        setTimeoutTimer(tmt);
        cancelTipsTimer();
        setTipsTimer();
        cancelTipsDisappearTimer();
        mStop = false;
    }

    /**
     * mStop is set before clearContacts runs, so clearing takes the stopped branch and does not
     * show the waiting tips again. With needExit true the whole adapter is stopped. Otherwise only
     * the engine's current work stops, so the page can be refreshed.
     */
    private void stopSend(boolean needExit) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: stopSend exit:" + needExit);
        mStop = true;
        if (needExit) {
            appInterface.getLoyalObs().stop();
        } else {
            appInterface.getLogicEngine().stop();
        }

        // The tips timers are cancelled inside clearContacts, which takes its stopped branch
        // because mStop is already true.
        cancelKeepScreenOn();
        cancelTimeoutTimer();
        clearContacts();
    }

    /**
     * Maps a length to a QR version, clamped to 1..39. For example, 21 gives 1, 25 gives 2, and 57
     * gives 10. It is only used when encodeQrMatrix gets a typeNumber other than -1.
     * createQrBitmap passes -1, so the library picks the version itself.
     */
    protected static int getQrVersion(int length) {
        if (length < 21) {
            return 1;
        } else if (length > 177) {
            return 39;
        } else {
            return (length - 21) / 4 + 1;
        }
    }

    /**
     * Asks zxing for a 0 by 0 QR, so the matrix comes back at its natural module size without
     * scaling, and createQrBitmap does the scaling. It returns null on any encoding exception, for
     * example text too long for a QR code.
     */
    private BitMatrix encodeQrMatrix(String qrUrl, int typeNumber) {
        Map<EncodeHintType, Object> hintMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // Low error correction holds the most data per module. Margin 0 leaves the quiet zone to
        // the surrounding layout.
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        String encoding = needsUtf8(qrUrl);
        if (encoding != null) {
            hintMap.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        if (typeNumber != -1) {
            // typeNumber is treated as a length and mapped through getQrVersion, not used as a
            // version itself.
            hintMap.put(EncodeHintType.QR_VERSION, getQrVersion(typeNumber));
        }
        hintMap.put(EncodeHintType.MARGIN, 0);

        QRCodeWriter writer = new QRCodeWriter();
        try {
            return writer.encode(qrUrl, BarcodeFormat.QR_CODE, 0, 0, hintMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "UTF-8" if any char is above 0xFF, and null otherwise, leaving zxing's default
     * Latin-1. The QR text built in showQrCode always contains Chinese characters, so it is always
     * encoded as UTF-8.
     */
    protected static String needsUtf8(CharSequence content) {
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * The button text varies by caller, but the button's click handler always restarts sending
     * with startSend(true).
     */
    private void showErrorTips(String error, String buttonText) {
        failTipText.setVisibility(View.VISIBLE);
        failTipButtonText.setVisibility(View.VISIBLE);
        failTipText.setText(error);
        failTipButtonText.setText(buttonText);
    }

    /**
     * INVISIBLE keeps the space of the fail tips in the layout. The tips layout is hidden too.
     */
    private void hideFailTips() {
        failTipText.setVisibility(View.INVISIBLE);
        failTipButtonText.setVisibility(View.INVISIBLE);
        setTipsVisible(false);
    }

    /**
     * The error is shown within the QR panel, so that panel is made visible. On OMR1 and above the
     * QR hint is hidden at the same time.
     */
    private void showErrorLayout(String error) {
        qrPanel.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        errorButtonLayout.setVisibility(View.VISIBLE);
        errorText.setText(error);

        if (QlinkAppUtil.isAndroidOMR1OrAbove()) {
            qrHintLayout.setVisibility(View.GONE);
        }
    }

    private void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
        errorButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Renders the matrix as black modules on a light grey background, then scales it to a fixed
     * 600x600 bitmap. If allocation runs out of memory, it retries once after a gc. It returns
     * null if encoding fails or the second allocation fails, and callers treat null as a failed
     * QR.
     */
    public Bitmap createQrBitmap(String url, boolean hightQr) {
        BitMatrix matrix = encodeQrMatrix(url, -1);
        if (matrix == null) {
            return null;
        }
        int width = matrix.getWidth();
        // Example: a 33-module matrix gives 1089 pixels, and scaling that to 600 makes each module
        // about 18 px wide.
        int[] pixels = new int[width * width];
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xfff5f5f5;
                }
            }
        }
        // This bitmap holds one pixel per module. It is then stretched onto the 600x600 canvas.
        Bitmap bmp = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, width);
        Bitmap tmpBmp;
        try {
            tmpBmp = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ex) {
            // retry once after a gc
            System.gc();
            try {
                tmpBmp = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError ex2) {
                return null;
            }
        }

        Canvas canvas = new Canvas(tmpBmp);
        canvas.drawBitmap(bmp, null, new Rect(0, 0, 600, 600), null);

        return tmpBmp;
    }

    /**
     * The same id is never added twice. The nick is saved only when it differs from the id,
     * ignoring case. A head image is requested only when no cached path exists. The stored key is
     * always 0.
     */
    private void addContact(long nSubInstanceCode, String name) {
        if (uinToViewInfo.containsKey(nSubInstanceCode)) {
            return;
        }
        String strNmae = String.valueOf(nSubInstanceCode);
        // The first contact replaces the waiting state: the tap-a-head hint appears and both tips
        // timers stop.
        contactsLayout.setTips("点击头像发送文件");
        setTipsVisible(false);
        cancelTipsTimer();
        cancelTipsDisappearTimer();
        hideWaitingTips();
        boolean needLoadHead = true;
        QlinkContactsRelativeLayout.ContactData contactData = new QlinkContactsRelativeLayout.ContactData();
        contactData.setUin(nSubInstanceCode);
        // Example: a nick "10001" for id 10001 is treated as no nick, so the id is shown and no
        // nick is saved.
        if (name != null && !name.equalsIgnoreCase(strNmae)) {
            contactData.setNick(name);
            appInterface.getLoyalObs().setNickOf(strNmae, name);
        } else {
            contactData.setNick(strNmae);
        }
        // A cached head path skips the avatar request. Otherwise fetchAvatarAsync answers later
        // through onHeadChanged.
        String path = appInterface.getLoyalObs().getHeadPath(strNmae);
        if (path != null) {
            needLoadHead = false;
            contactData.setHeadPath(path);
        }
        contactsLayout.showContact(contactData);

        int key = 0;
        uinToViewInfo.put(nSubInstanceCode, new ContactViewInfo(key, contactData));
        // The nick may be replaced later through onUserInfoChanged and onGetUserInfo.
        QlinkProxyForQQ.getInstance().requestUserInfo(strNmae);
        if (needLoadHead) {
            appInterface.getLoyalObs().fetchAvatarAsync(strNmae);
        }
        contactAdded = true;
    }

    /**
     * When the last contact leaves while sending, the waiting tips and the 22 s tips timer start
     * again. After a stop, only the tips timers are cancelled.
     */
    private void delContact(long uin) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: delContact " + uin);
        // An unknown id is only logged, but the empty-map check below still runs. While sending
        // with no contacts, it restarts the waiting tips and the tips timer.
        ContactViewInfo info = uinToViewInfo.remove(uin);
        if (null != info) {
            contactsLayout.removeContact(uin);
        } else {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: no viewinfo of " + uin);
        }
        if (uinToViewInfo.size() == 0) {
            contactsLayout.setTips("");

            if (!mStop) {
                showWaitingTips();
                cancelTipsTimer();
                setTipsTimer();
                cancelTipsDisappearTimer();
            } else {
                cancelTipsTimer();
                cancelTipsDisappearTimer();
            }
        }
    }

    /**
     * Removes every shown contact view and empties the map, then takes the same live or stopped
     * branch as delContact. stopSend calls it after setting mStop, so there the stopped branch
     * runs.
     */
    private void clearContacts() {
        Set<Long> keys = uinToViewInfo.keySet();
        Iterator<Long> itor = keys.iterator();
        while (itor.hasNext()) {
            long key = itor.next();
            contactsLayout.removeContact(key);
        }
        uinToViewInfo.clear();
        contactsLayout.setTips("");

        if (!mStop) {
            showWaitingTips();
            cancelTipsTimer();
            setTipsTimer();
            cancelTipsDisappearTimer();
        } else {
            cancelTipsTimer();
            cancelTipsDisappearTimer();
        }
    }

    /**
     * Hands the peer, its nick, the device type and the file list to the prepare page, then
     * finishes with no animation.
     */
    private void startPrepareActivity(int device) {
        Intent intent = new Intent(this, QlinkSendPrepareActivity.class);
        // mFrom is -1 if this page got no "string_from" extra.
        intent.putExtra("string_from", mFrom);
        intent.putExtra("string_filepaths", filePaths);
        intent.putExtra("_PEER_UIN_", String.valueOf(peerUin));
        intent.putExtra("_FROM_QLINK_START_", fromQlinkStart);
        intent.putExtra("_DEVICE_", device);

        String nick = appInterface.getLoyalObs().getNickOf(String.valueOf(peerUin));
        intent.putExtra("_PEER_NICK_", nick);
        startActivity(intent);
        this.overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Nicks equal to the uin are ignored, because they carry no new name. uin must be numeric,
     * since Long.valueOf throws otherwise. Updates for uins not on screen are only logged.
     */
    private void onGetUserInfo(String uin, String nick) {
        if (uin == null || nick == null) {
            return;
        }
        // Example: uin "10001" with nick "10001" returns here with no change.
        if (uin.equalsIgnoreCase(nick)) {
            return;
        }

        long uinTmp = Long.valueOf(uin);
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onGetUserInfo uin:" + uinTmp + " nick:" + nick);
        ContactViewInfo info = uinToViewInfo.get(uinTmp);
        if (info != null) {
            int key = info.key;
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onGetUserInfo refresh ui. key:" + key + " uin:" + uinTmp);
            if (nick != null) {
                info.contactData.setNick(nick);
                contactsLayout.refreshViews();
            } else {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onGetUserInfo uin:" + uinTmp + " nick=nlll");
            }
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onGetUserInfo no find in mSearchedUin2Key. uin:" + uinTmp);
        }
    }

    /**
     * A new head path reaches the contact only if its id is shown; otherwise it is only logged.
     * The uin must be numeric, since Long.valueOf throws otherwise.
     */
    private void refreshContactHead(String uin, String path) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: refreshContactHead " + QlinkAppUtil.identity(uin) + " path:" + path);
        // Head updates with an invalid file are dropped before the uin is parsed.
        if (!FileUtil.isFileValid(path)) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: refreshContactHead path is err ");
            return;
        }
        long uinTmp = Long.valueOf(uin);
        ContactViewInfo info = uinToViewInfo.get(uinTmp);
        if (info != null) {
            int key = info.key;
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: refreshContactHead. key:" + key + " uin:" + uinTmp);
            info.contactData.setHeadPath(path);
            contactsLayout.refreshViews();
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: refreshContactHead no find in mSearchedUin2Key. uin:" + uinTmp);
        }
    }

    /**
     * While sending, back asks for confirmation first. Once stopped, it exits at once. Returning
     * true keeps the framework from also closing the page.
     */
    @Override
    public boolean onBackEvent() {
        if (!mStop) {
            showExitDialog();
        } else {
            // Already stopped: the adapter is stopped fully, then the page leaves.
            stopSend(true);
            if(fromQlinkStart){
                startDefaultActivity();
            }else {
                finish();
            }
        }
        return true;
    }

    /**
     * Back is consumed here and sent through onBackEvent. Any other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackEvent();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The observers are removed first, so that no engine or adapter callback reaches this page
     * during teardown. Every pending handler timer is cancelled, and the file filter is
     * interrupted.
     */
    @Override
    public void onDestroy() {
        appInterface.getLogicEngine().deleteObserver(engineListener);
        appInterface.getLoyalObs().deleteObserver(loyalCallback);

        appInterface.getLoyalObs().setInReadySendPage(false);
        cancelTimeoutTimer();
        cancelTipsDisappearTimer();
        cancelTipsTimer();
        cancelKeepScreenOn();

        if(fileFilterTask != null){
            // cancel(true) may interrupt the background filter. A cancelled AsyncTask does not run
            // onPostExecute, so filePaths keeps its last value.
            fileFilterTask.cancel(true);
            fileFilterTask = null;
        }

        // Leaves the waiting views hidden and their text empty.
        hideWaitingTips();
        super.onDestroy();
    }

    /**
     * Does nothing if a timeout is already pending, so callers cancel first to restart it. On
     * expiry it stops sending and shows the expired-QR error, unless the send was already stopped.
     */
    protected void setTimeoutTimer(long time) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: set TimeoutTimer");
        if (timeoutTimer != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: TimeoutTimer had be setted");
            return;
        }
        timeoutTimer = new Runnable() {
            @Override
            public void run() {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: TimeoutTimer running...");
                // This returns without clearing timeoutTimer. startSend calls cancelTimeoutTimer
                // before setTimeoutTimer, and that clears the field, so the next timer is still
                // posted.
                if (mStop) {
                    return;
                }
                QlinkProxyForQQ.getInstance().reportAction("0X8005661", 1);
                stopSend(false);
                // The error layout and the fail tips show together. The fail button, here labelled
                // to continue waiting, restarts with startSend(true) like refresh.
                showErrorLayout("二维码已失效，请刷新重试。");
                hideWaitingTips();
                showErrorTips("未找到附近的接收方", "继续等待");
                // The tips show now and hide 20 s later.
                showTipsAndDisappear();
                contactsLayout.setTips("");
                timeoutTimer = null;
            }
        };
        mHandler.postDelayed(timeoutTimer, time);
    }

    /**
     * Removes the posted runnable and clears the field, which lets setTimeoutTimer post again.
     */
    protected void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: cancel setted TimeoutTimer");
            mHandler.removeCallbacks(timeoutTimer);
            timeoutTimer = null;
        }
    }

    /**
     * Shows the tips 22 s after the send starts, or after the last contact leaves. addContact
     * cancels it.
     */
    private void setTipsTimer() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: set TipsSSTimer");
        if (tipsTimer != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: TipsSSTimer had be setted");
            return;
        }
        tipsTimer = new Runnable() {
            @Override
            public void run() {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: TipsSSTimer running...");
                showTipsAndDisappear();
                // Cleared so that the next setTipsTimer can post again.
                tipsTimer = null;
            }
        };
        mHandler.postDelayed(tipsTimer, 22000);
    }

    /**
     * Removes the pending tips runnable and clears the field. It does nothing when none is
     * pending.
     */
    private void cancelTipsTimer() {
        if (tipsTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: cancel setted TipsSSTimer");
            mHandler.removeCallbacks(tipsTimer);
            tipsTimer = null;
        }
    }

    /**
     * Hides the tips 20 s after they appear.
     */
    private void setTipsDisappearTimer() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: set TipsSSDisappearTimer");
        if (tipsDisappearTimer != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: TipsSSDisappearTimer had be setted");
            return;
        }
        tipsDisappearTimer = new Runnable() {
            @Override
            public void run() {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: TipsSSDisappearTimer running...");
                // Hides the tips at once rather than fading them, since false sets INVISIBLE.
                setTipsVisible(false);
                tipsDisappearTimer = null;
            }
        };
        mHandler.postDelayed(tipsDisappearTimer, 20000);
    }

    /**
     * Removes the pending hide runnable and clears the field. It does nothing when none is
     * pending.
     */
    private void cancelTipsDisappearTimer() {
        if (tipsDisappearTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: cancel setted TipsSSDisappearTimer");
            mHandler.removeCallbacks(tipsDisappearTimer);
            tipsDisappearTimer = null;
        }
    }

    /**
     * Non-null while the exit dialog is open. The dismiss listener and dismissExitDialog both null
     * it.
     */
    private QQCustomDialog exitDialog;

    /**
     * Only one exit dialog exists at a time. The dismiss listener clears the field so the dialog
     * can be shown again.
     */
    private void showExitDialog() {
        if (exitDialog != null) {
            return;
        }
        // Confirm reports an action, closes the dialog, stops the adapter fully, and then opens
        // the default page or just finishes. Cancel only closes the dialog, so the session keeps
        // running.
        exitDialog = DialogUtil.createCustomDialog(this, 230, getString(2131631362), getString(2131631371),
                2131631351, 2131631352,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QlinkProxyForQQ.getInstance().reportAction("0X8005662", 1);
                        dismissExitDialog();
                        stopSend(true);
                        if(fromQlinkStart) {
                            startDefaultActivity();
                        }else {
                            finish();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissExitDialog();
                    }
                });
        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                exitDialog = null;
            }
        });
        exitDialog.show();
    }

    /**
     * Does nothing when no exit dialog is open.
     */
    private void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    /**
     * Keeps the screen on for 60 s. Each call replaces the pending release with a new 60 s one, so
     * repeated calls extend the period.
     */
    private void keepScreenOn() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: keepScreen");
        // The flag is still set when the screen is off; the check only logs.
        if (!appInterface.getLoyalObs().isScreenOn()) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: keepScreenOn. but screen is off");
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (screenOnTimer != null) {
            mHandler.removeCallbacks(screenOnTimer);
        }
        screenOnTimer = new Runnable() {
            @Override
            public void run() {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: ReleaseScreenOn Timer running...");
                // After 60 s with no new call, the flag is dropped and the screen may turn off
                // again.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                screenOnTimer = null;
            }
        };
        mHandler.postDelayed(screenOnTimer, 60000);
    }

    /**
     * Clears the flag at once and drops any pending release. stopSend and onDestroy use it.
     */
    private void cancelKeepScreenOn() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: cancelkeepScreen");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (screenOnTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: cancelReleaseScreenOnTimer");
            mHandler.removeCallbacks(screenOnTimer);
            screenOnTimer = null;
        }
    }

    /**
     * Any earlier fade is cleared first, because its fillAfter would otherwise leave the layout
     * transparent while VISIBLE.
     */
    private void showTipsAndDisappear() {
        tipsLayout.clearAnimation();
        tipsLayout.setVisibility(View.VISIBLE);
        // If a hide timer is already pending, it is kept, so the tips hide at that earlier time
        // rather than 20 s from now.
        setTipsDisappearTimer();
        QlinkProxyForQQ.getInstance().reportAction("0X8005CCF", 1);
    }

    /**
     * true fades the tips out over 2 s and keeps them transparent. false hides them immediately.
     */
    private void setTipsVisible(boolean visible) {
        if (visible) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(2000);
            animation.setFillAfter(true);
            tipsLayout.startAnimation(animation);
        } else {
            tipsLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The page finishes before the transition is overridden, so the custom animation applies to
     * leaving this page.
     */
    private void startDefaultActivity() {
        Intent intent = new Intent(this, QlinkDefaultActivity.class);
        startActivity(intent);
        finish();
        this.overridePendingTransition(2130771994, 2130771995);
    }

    /**
     * The background colours are applied only once, on the first time the window gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(!windowFocusHandled && hasFocus){
            windowFocusHandled = true;

            QlinkWaveBgRelativeLayout titleBar = (QlinkWaveBgRelativeLayout) findViewById(2131241318);
            titleBar.setBackgroundColor(getResources().getColor(2131034988));
            titleBar.invalidate();

            RelativeLayout mainBar = (RelativeLayout) findViewById(2131238905);
            mainBar.setBackgroundColor(getResources().getColor(2131034988));
            mainBar.invalidate();

            LinearLayout bottomLayout = (LinearLayout)findViewById(2131236468);
            bottomLayout.setBackgroundColor(getResources().getColor(2131034988));
            bottomLayout.invalidate();

            RelativeLayout statusBar = (RelativeLayout) findViewById(2131239498);
            statusBar.setBackgroundColor(getResources().getColor(2131034988));
            statusBar.invalidate();
        }
    }

    /**
     * Shows the single dialog asking the user to turn on the hotspot. It returns early if the
     * dialog already exists, or if the activity is finishing, because a dialog cannot be shown on
     * a closed window. The key listener consumes every key, including back, so the dialog can only
     * be left through its buttons.
     */
    private void showOpenWifiApDialog(final boolean showConfirm) {
        if (wifiOpenDialog != null) {
            return;
        }
        if (isFinishing() || mFinished) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showUserOpenWifiApDlg but activity be closed");
            return;
        }
        wifiOpenDialog = DialogUtil.createCustomDialog(this, 230, null,
                this.getString(2131631456),
                2131631457, 2131631458,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                new DialogInterface.OnClickListener() {
                    // The exit button stops the adapter fully and opens the default page, whatever
                    // fromQlinkStart holds.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: UserOpenWifiApDlg click exit");
                        stopSend(true);
                        dismissOpenWifiDialog();
                        startDefaultActivity();
                    }
                });
        wifiOpenDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // The open button's click listener is replaced, so a tap goes to openWifiAp with the
        // showConfirm value of the startSend that built this dialog.
        wifiOpenDialog.getBtnight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: UserOpenWifiApDlg click open");
                openWifiAp(showConfirm);
            }
        });
        // Any dismissal runs dismissOpenWifiDialog, which nulls the field so a later startSend can
        // show a new dialog.
        wifiOpenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissOpenWifiDialog();
            }
        });
        wifiOpenDialog.setCanceledOnTouchOutside(false);
        wifiOpenDialog.show();
    }

    /**
     * Does nothing when no dialog is open. Engine callbacks call it whether or not a dialog was
     * shown.
     */
    private void dismissOpenWifiDialog() {
        if (wifiOpenDialog != null) {
            wifiOpenDialog.dismiss();
            wifiOpenDialog = null;
        }
    }

    /**
     * Sets the hotspot name again right before the tether screen opens. On failure the dialog
     * closes and the page shows the creation error. When the tether screen returns,
     * onActivityResult calls startSend(true), which draws a new key.
     */
    private void openWifiAp(boolean showConfirm) {
        boolean ret = QlinkWifiAP_71AboveOS.setWifiApName(this, apName);
        if (!ret) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: userOpenWifiAp setWifiAPName Failed.");
            dismissOpenWifiDialog();
            stopSend(false);
            showErrorLayout("连接创建失败，请刷新重试。");
            hideWaitingTips();
            showErrorTips("连接创建失败，请刷新重试。", "刷新");
            contactsLayout.setTips("");
            return;
        }

        // This always passes true, so the tether screen is started with REQ_CLOSE_AP.
        startTetherSettings(true);
    }

    /**
     * Gionee devices use their own tethering activity. Every other device uses the stock Settings
     * TetherSettings screen.
     */
    private void startTetherSettings(boolean showConfirm) {
        if (QlinkAppUtil.isGionee()) {
            // The action given to the constructor is overwritten by setAction. The explicit
            // component picks the target, so startActivityForResult throws if that component is
            // not installed.
            Intent tether = new Intent("/");
            tether.setComponent(new ComponentName("com.gionee.setting.adapter.wifi", "com.gionee.setting.adapter.tethering.TetherSettingActivity"));
            tether.setAction("android.intent.action.VIEW");
            startActivityForResult(tether, showConfirm ? REQ_CLOSE_AP : REQ_TETHER_SETTINGS);
        } else {
            Intent tether = new Intent("/");
            tether.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
            tether.setAction("android.intent.action.VIEW");
            startActivityForResult(tether, showConfirm ? REQ_CLOSE_AP : REQ_TETHER_SETTINGS);
        }
    }

    /**
     * Split resources are loaded on every call, so resources are available before the base
     * resources are returned.
     */
    @Override
    public Resources getResources() {
        SplitInstallHelper.loadResources(this,super.getResources());
        return super.getResources();
    }
}
