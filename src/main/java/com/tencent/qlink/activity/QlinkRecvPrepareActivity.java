/*
 * Drives the receiving side's connection-preparation screen: it reads the sender type, network
 * name and key from the launching intent, asks the shared observer to start receiving in
 * onPrepare, and arms a timer of 180 s for an iPhone sender or 90 s otherwise. Engine callbacks
 * then do one of three things: show the network details and an iOS guide dialog, send each failure
 * through onConnectFailed to a retry/cancel dialog, or open the transfer page on the first message
 * list. Flags shared between the callbacks keep the first-message handling to one pass and track
 * failure for the back key and incoming shares. Each dialog field is null-checked on show and
 * nulled on dismiss, so at most one of each is open.
 */
package com.tencent.qlink.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkRecvIosGuideDialog;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收端的连接准备页
 */
public class QlinkRecvPrepareActivity extends QlinkBasePrepareActivity {

    // TAG
    private static String TAG = QlinkRecvPrepareActivity.class.getSimpleName();

    // 连接的ssid
    protected String ssid;
    // 连接的密码
    protected String wifiPassword;
    // 标记后台建立传输ui过程
    private boolean backgroundTransferStarted = false;
    // 标记收消息的过程只能走一次
    private boolean recvHandled = false;
    // 标记连接过程中断。以此拦截分享过来的文件
    private boolean connectFailed = false;
    // 标记已经show过接收引导
    private boolean resumeGuideShown = false;
    // 连接失败弹窗
    private QQCustomDialog connectFailedDialog;
    // 分享文件弹窗
    private QQCustomDialog shareDialog;
    // iOS发送端引导弹窗
    private QlinkRecvIosGuideDialog recvIosGuideDialog;
    // 等待iOS发送端连接超时弹窗
    private QQCustomDialog waitConnTimeoutDialog;
    // 分享来源
    private int sourceFrom;
    // 文件列表(用于分享)
    private ArrayList<String> filePaths = new ArrayList<String>();


    /**
     * The launch extras are read before the observers are registered, so the fields exist when
     * engine callbacks read them; a missing "_DEVICE_" extra defaults to 0, so only a value of
     * exactly 1 marks an iPhone sender.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // iPhone发送方标记
        mForIphone = getIntent().getIntExtra("_DEVICE_", 0) == 1;
        // SSID
        ssid = getIntent().getStringExtra("_SSID_");
        // 连接密码
        wifiPassword = getIntent().getStringExtra("_PRE_SHARED_KEY_");
        // 标记是否从手Q开关流程过来的
        returnToDefault = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);
        getIntent().getStringExtra("subfrom");

        // Reports one of two action codes, chosen by whether this page was reached from the start
        // flow.
        if (returnToDefault) {
            QlinkProxyForQQ.getInstance().reportAction("0X800565E", 1);
        } else {
            QlinkProxyForQQ.getInstance().reportAction("0X800565F", 1);

        }

        // 注册引擎回调与公用回调
        registerObservers(logicEngineListener, loyalObsCallback);

    }

    /**
     * The engine is stopped before the UI changes. The iPhone branch sets the failure flag itself
     * and shows the wait-timeout dialog, skipping onConnectFailed, so the stored message list is
     * not cleared on that path.
     */
    @Override
    protected void onTimeout() {
        // 连接超时处理
        appInterface.getLogicEngine().stop();
        secondTextView.setVisibility(View.INVISIBLE);
        thirdTextView.setVisibility(View.INVISIBLE);

        if (mForIphone) {
            firstTextView.setText("建立连接超时。");

            // With this flag set, the back key leaves the page directly and a later share bundle
            // with source 10 opens the share dialog instead of a toast.
            connectFailed = true;

            // 显示等待连接超时弹窗
            dismissWaitConnTimeoutDialog();
            // The show methods return early while their field is non-null, so the old dialog is
            // dismissed first to force a fresh one.
            showWaitConnTimeoutDialog();
        } else {
            firstTextView.setText("连接超时");

            onConnectFailed("连接超时。");
        }

        QlinkProxyForQQ.getInstance().reportAction("0X8005665", 1);
    }

    @Override
    protected void onPrepare() {
        // Receiving starts with the pair key and the network name and key taken from the intent;
        // the timer armed below calls onTimeout unless cancelTimeoutTimer runs first, as it does
        // when messages arrive.
        appInterface.getLoyalObs().startRecv(mPeerUin, mPeerNick, mForIphone, pairKey, ssid, wifiPassword);

        // An iPhone sender gets 180000 ms (3 minutes), twice the 90000 ms allowed for an Android
        // sender.
        if (mForIphone) {
            firstTextView.setText("连接创建中，请稍候…");

            // 180s 连接创建超时
            startTimeoutTimer(180000L);
        } else {
            firstTextView.setText("连接中，请稍候…");

            // 90s 连接超时
            startTimeoutTimer(90000L);
        }
    }

    @Override
    protected int getType() {
        // This is the same value onBundleChanged requires in "_PgIndex_" before it acts on a page
        // bundle.
        return 2;
    }

    @Override
    public void onDestroy() {
        // All four dialogs are dismissed before the base class tears down, so none is left
        // attached to a finished window.
        dismissConnectFailedDialog();
        dismissWaitConnTimeoutDialog();

        dismissShareDialog();
        dismissRecvIosGuideDialog();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // resumeGuideShown limits this to the first resume of an iPhone flow. From OMR1 on, the
        // guide is shown by onEventTextPair with the engine's credentials instead. The 1000 ms
        // delay is followed by a finishing check, so a page closed in the meantime shows nothing.
        if (!resumeGuideShown && mForIphone) {
            resumeGuideShown = true;

            // 未在热点创建时显示引导的情况下 在此显示发送端操作引导
            if (!QlinkAppUtil.isAndroidOMR1OrAbove()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (QlinkRecvPrepareActivity.this.isFinishing()) {
                            return;
                        }
                        showRecvIosGuideDialog();
                    }
                }, 1000);
            }
        }

        super.onResume();
    }

    /**
     * 连接失败处理
     */
    protected void onConnectFailed(String errorTips) {
        // Marks the failure and empties the message list held in the observer's stop record before
        // replacing any open failure dialog with one showing errorTips.
        connectFailed = true;

        // 清理传输列表
        appInterface.getLoyalObs().getRecordInfoOnStop().msgList.clear();

        // 显示连接失败弹窗
        dismissConnectFailedDialog();
        showConnectFailedDialog(errorTips);
    }

    /**
     * 显示连接失败弹窗
     */
    private void showConnectFailedDialog(String errorTips) {
        // A dialog that is already open is kept as is, so callers that want new text must dismiss
        // it first, as onConnectFailed does.
        if (connectFailedDialog != null) {
            return;
        }

        if (isFinishing() || mFinished) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showConnectFailedDailog but activity be closed");
            return;
        }

        // The confirm button stops the engine and restarts at the receive default page. The cancel
        // button stops the engine, closes both failure dialogs, goes to the default page only when
        // returnToDefault is set, and finishes either way.
        connectFailedDialog = DialogUtil.createCustomDialog(this, 230, errorTips,
                null, R.string.qlink_btn_yes, R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // 停止服务
                        appInterface.getLogicEngine().stop();

                        // 跳转到引导页
                        Intent intent = new Intent(QlinkRecvPrepareActivity.this, QlinkRecvDefaultActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.overlay_push_dialog_exit_enter, R.anim.overlay_push_dialog_exit_exit);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // 停止服务 结束Activity
                        appInterface.getLogicEngine().stop();
                        // The wait-timeout dialog is closed here as well, so cancelling leaves no
                        // other failure dialog over the closing page.
                        dismissConnectFailedDialog();
                        dismissWaitConnTimeoutDialog();

                        if (returnToDefault) {
                            // 进入手Q总开关流程页
                            Intent intent = new Intent(QlinkRecvPrepareActivity.this, QlinkDefaultActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.overlay_push_dialog_exit_enter, R.anim.overlay_push_dialog_exit_exit);
                        }
                        finish();
                    }
                }
        );

        connectFailedDialog.show();
    }

    /**
     * 隐藏连接失败弹窗
     */
    private void dismissConnectFailedDialog() {
        if (connectFailedDialog != null) {
            connectFailedDialog.dismiss();
            connectFailedDialog = null;
        }
    }

    /**
     * 显示分享弹窗
     *
     * @param tips 提示内容
     */
    private void showShareDialog(String tips) {
        // Guarded like the other dialogs, so only one share prompt can be open at a time.
        if (shareDialog != null) {
            return;
        }

        if (isFinishing() || mFinished) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showShareDailog but activity be closed");
            return;
        }

        shareDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_dialog_title), tips,
                R.string.button_next, R.string.qlink_restart,
                new DialogInterface.OnClickListener() {
                    // Stops receiving and hands the stored filePaths to the send flow. It uses
                    // source 10, the same value onBundleChanged checks before offering this
                    // dialog, and passes returnToDefault on.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        appInterface.getLogicEngine().stop();
                        dismissShareDialog();

                        // 启动发送流程
                        Intent intent = new Intent(QlinkRecvPrepareActivity.this, QlinkSendDefaultActivity.class);
                        intent.putExtra("string_from", 10);
                        intent.putExtra("string_filepaths", filePaths);
                        intent.putExtra("_FROM_QLINK_START_", returnToDefault);

                        startActivity(intent);
                        overridePendingTransition(R.anim.overlay_push_dialog_enter_enter, R.anim.overlay_push_dialog_enter_exit);
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // This button only closes the prompt; the page and its stopped or failed
                        // connection stay as they were.
                        dismissShareDialog();
                    }
                }
        );

        shareDialog.show();
    }

    /**
     * 隐藏分享弹窗
     */
    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * 显示iOS发送端引导弹窗
     */
    private void showRecvIosGuideDialog() {
        if (recvIosGuideDialog != null) {
            return;
        }

        if (isFinishing() || mFinished) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showRecvIosGuideDialog but activity be closed");
            return;
        }

        // The guide is built from the current ssid and wifiPassword fields. On OMR1 and above,
        // onEventTextPair overwrites these with the engine's values before calling here.
        recvIosGuideDialog = QlinkRecvIosGuideDialog.createIosGuide(this, ssid, wifiPassword, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dismissRecvIosGuideDialog();
            }
        });

        recvIosGuideDialog.show();
    }

    /**
     * 隐藏iOS发送端引导弹窗
     */
    private void dismissRecvIosGuideDialog() {
        if (recvIosGuideDialog != null) {
            recvIosGuideDialog.dismiss();
            recvIosGuideDialog = null;
        }
    }

    private void showWaitConnTimeoutDialog() {
        if (waitConnTimeoutDialog != null) {
            return;
        }

        if (isFinishing() || mFinished) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: showWaitConnTimeoutDailog but activity be closed");
            return;
        }

        // The confirm button does not stop the engine, because onTimeout, its only caller, has
        // already done so. The cancel button still calls stop before it leaves via jumpToDefault
        // or finish.
        waitConnTimeoutDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_dialog_title), getString(R.string.qlink_conn_timeout),
                R.string.button_next, R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dismissWaitConnTimeoutDialog();

                        Intent intent = new Intent(QlinkRecvPrepareActivity.this, QlinkRecvDefaultActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.overlay_push_dialog_exit_enter, R.anim.overlay_push_dialog_exit_exit);
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        appInterface.getLogicEngine().stop();
                        dismissWaitConnTimeoutDialog();

                        if (returnToDefault) {
                            jumpToDefault();
                        } else {
                            finish();
                        }
                    }
                }
        );

        waitConnTimeoutDialog.show();
    }

    private void dismissWaitConnTimeoutDialog() {
        if (waitConnTimeoutDialog != null) {
            waitConnTimeoutDialog.dismiss();
            waitConnTimeoutDialog = null;
        }
    }

    /**
     * Always returns true, so the base back handling never runs. After a failure the page stops
     * and leaves; otherwise the user must confirm exiting.
     */
    @Override
    public boolean onBackEvent() {
        // 如果连接失败 按返回键退出页面
        if (connectFailed) {
            // 停止服务 结束Activity
            appInterface.getLogicEngine().stop();

            if (returnToDefault) {
                jumpToDefault();
            } else {
                finish();
            }

            return true;
        }

        // 否则弹窗提示
        showExitDialog(getString(R.string.qlink_dialog_msg_7));
        return true;
    }

    @Override
    public Resources getResources() {
        // Split-install resources are loaded into this context on every call before the base
        // resources are returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    /**
     * 监听引擎事件
     */
    private QlinkLogicEngineListenser logicEngineListener = new QlinkLogicEngineListenser() {

        // For an iPhone sender, the network name is shown. Below OMR1 it returns here, leaving the
        // guide to onResume with the intent's credentials. From OMR1 on, it adopts the engine's
        // name and password, shows the password, and opens the guide after 1000 ms. For an Android
        // sender it shows only the connecting text.
        @Override
        public void onEventTextPair(String ssid, String pwd) {

            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onCreateAPSuccess!!");

            if (mForIphone) {
                // 更新UI
                firstTextView.setText("请让对方连接以下WiFi网络");
                secondTextView.setText(ssid);
                secondTextView.setVisibility(View.VISIBLE);

                if (!QlinkAppUtil.isAndroidOMR1OrAbove()) {
                    return;
                }

                // Storing these values makes the guide dialog built below show the network the
                // engine actually created.
                QlinkRecvPrepareActivity.this.ssid = ssid;
                QlinkRecvPrepareActivity.this.wifiPassword = pwd;

                thirdTextView.setText("WiFi密码：" + pwd);
                thirdTextView.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (QlinkRecvPrepareActivity.this.isFinishing()) {
                            return;
                        }
                        showRecvIosGuideDialog();
                    }
                }, 1000);
            } else {
                // 更新UI
                firstTextView.setText("连接中，请稍候…");
                secondTextView.setVisibility(View.INVISIBLE);
                thirdTextView.setVisibility(View.INVISIBLE);
            }
        }

        // Each failure callback here hides the two detail lines, sets the status text, and routes
        // through onConnectFailed with a tip ending in a full stop.
        @Override
        public void onEventCode4(int errorCode) {
            // 更新UI
            firstTextView.setText("连接创建失败");
            secondTextView.setVisibility(View.INVISIBLE);
            thirdTextView.setVisibility(View.INVISIBLE);

            onConnectFailed("连接创建失败。");
        }

        @Override
        public void onCloseMobileData(boolean success) {
            // Shows a success or warning toast from the callback's result; the connection state
            // and dialogs are not touched.
            if (success) {
                QlinkUtil.showSuccessToast(appInterface, R.string.qlink_share_status_one_file_success);
            } else {
                QlinkUtil.showWarningToast(appInterface, R.string.qlink_share_status_one_file_failed);
            }
        }

        @Override
        public void onEventTextCode(final String reason, final int errorCode) {
            // 连接被关闭
            firstTextView.setText("连接被关闭");
            secondTextView.setVisibility(View.INVISIBLE);
            thirdTextView.setVisibility(View.INVISIBLE);

            onConnectFailed("连接被关闭。");
        }

        @Override
        public void onEventId12(long peerUin) {
            firstTextView.setText("连接断开");
            secondTextView.setVisibility(View.INVISIBLE);
            thirdTextView.setVisibility(View.INVISIBLE);

            onConnectFailed("连接断开。");
        }

        // Only for an Android sender is the Wi-Fi state checked, to choose the tip. For example,
        // with Wi-Fi off the tip is "WiFi未开启，连接失败。", otherwise "连接失败。".
        @Override
        public void onEventCode9(int errorCode) {
            // 更新UI
            firstTextView.setText("连接失败");
            secondTextView.setVisibility(View.INVISIBLE);
            thirdTextView.setVisibility(View.INVISIBLE);

            // android发送端时 区分WiFi未开启的情况
            if (!mForIphone) {
                if (!QlinkWifiSupplicant.isWifiEnabled()) {
                    onConnectFailed("WiFi未开启，连接失败。");
                } else {
                    onConnectFailed("连接失败。");
                }
            } else {
                onConnectFailed("连接失败。");
            }
        }

        // The failure flag is cleared on every call, even repeated ones, so shares arriving during
        // transfer get the busy toast rather than the share dialog.
        @Override
        public void onMessageList(boolean isAddMessage, ArrayList<QlinkMessage> curStore) {
            connectFailed = false;

            if (recvHandled) {
                return;
            }
            // Set before the peer checks, so even a call that returns early below counts as the
            // single handled pass.
            recvHandled = true;

            // When no peer was passed in, the first engine message's session id is used as the
            // peer, provided it is non-zero.
            if (mPeerUin == null) {
                List<QlinkMessage> msgSet = appInterface.getLogicEngine().getMessages();
                if (msgSet != null && msgSet.size() > 0) {
                    QlinkMessage firstMsg = msgSet.get(0);
                    if (firstMsg != null && 0 != firstMsg.getSessionId()) {
                        mPeerUin = String.valueOf(firstMsg.getSessionId());
                    }
                }
            }

            if (mPeerUin == null) {
                // Because recvHandled is already set, later message lists do not repeat this
                // lookup, and the connection is left running.
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged on recv.but mConnedPeerUinOnRecv=null ");
                // 此处不停止当前连接
                return;
            }

            int nFileCount = 0;
            if (curStore != null) {
                nFileCount = curStore.size();
            }
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: recv file. curCount:" + nFileCount + " from:" + QlinkAppUtil.identity(mPeerUin));

            // The loop stops at the first file whose FileManagerUtil type is 0 or 2 and sets the
            // flag passed as "_RECV_MEDIAFILE_"; messages without send info are skipped.
            boolean isRecvMediaFile = false;

            if (curStore != null) {
                for (QlinkMessage msg : curStore) {
                    QlinkMessage.NBFileSendInfo info = msg.getFileSendInfo();
                    if (info == null) {
                        continue;
                    }

                    int curSelectedFileType = FileManagerUtil.getFileType(info.getFilePath());
                    if (curSelectedFileType == 0 ||
                            curSelectedFileType == 2) {
                        isRecvMediaFile = true;
                        break;
                    }
                }
            }

            // 构建传输列表页
            Intent intent = new Intent(QlinkRecvPrepareActivity.this, QlinkTransferActivity.class);
            intent.putExtra("_MODE_", 0);
            intent.putExtra("_UIN_", mPeerUin);
            intent.putExtra("_FROM_SEARCH_PAGE_", true);
            intent.putExtra("_RECV_MEDIAFILE_", isRecvMediaFile);
            intent.putExtra("_FROM_QLINK_START_", returnToDefault);

            // Cancelled before leaving, so onTimeout cannot stop the engine or show a timeout
            // dialog after the transfer page has opened.
            cancelTimeoutTimer();


            // In background mode the page stays alive and is marked with
            // backgroundTransferStarted, so onRunningForeground finishes it later. In the
            // foreground it finishes right after starting the transfer page.
            if (appInterface.isBackgroundRuning()) {
                // 在后台模式中
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onMessageStoreChanged isBackgroundRuning set inTransPage");
                intent.putExtra("_BACKGROUND_START_", true);
                appInterface.getLoyalObs().setInTransPage(true);
                // 标记从后台进入传送界面，界面加入退出逻辑
                backgroundTransferStarted = true;

                // 直接准备进入传送列表页
                startActivity(intent);
                overridePendingTransition(R.anim.overlay_push_dialog_enter_enter, R.anim.overlay_push_dialog_enter_exit);
            } else {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: recv msg enter transfer page");
                // 进入传送列表页
                startActivity(intent);
                overridePendingTransition(R.anim.overlay_push_dialog_enter_enter, R.anim.overlay_push_dialog_enter_exit);

                finish();
            }
        }
    };

    /**
     * 公用回调
     */
    private QlinkLoyalObs.Cb loyalObsCallback = new QlinkLoyalObs.Cb() {

        @Override
        public void onUserInfoChanged(QlAndQQInterface.UserInfo info) {
            // Nick and portrait updates are passed to the base class helpers unchanged.
            updateUserNick(info);
        }

        @Override
        public void onRunningForeground() {
            // 后台时已进入过传输页 回到前台即结束本页
            if (backgroundTransferStarted) {
                // This finishes the page only when the transfer page was opened while in the
                // background; otherwise returning to the foreground keeps it.
                finish();
            }
        }

        @Override
        public void onHeadChanged(String peer, String switch_) {
            updatePortrait(peer, switch_);
        }

        @Override
        public void onBundleChanged(Bundle pageParams) {
            // Bundles that are null or lack "_PgIndex_" 2 (the default is -1) are ignored.
            // Otherwise the source and file list are stored, replacing filePaths, before the
            // failure flag picks the response.
            if (pageParams == null) {
                return;
            }
            int pageIndex = pageParams.getInt("_PgIndex_", -1);
            if (2 != pageIndex) {
                return;
            }

            sourceFrom = pageParams.getInt("string_from", -1);
            filePaths = pageParams.getStringArrayList("string_filepaths");

            // While a connection is live, the user gets only a toast, with 3 as the toast's second
            // argument. After a failure, a share from source 10 replaces any open share dialog
            // with a new one; other sources are only stored.
            if (!connectFailed) {
                QlinkUIUtil.toast("正在接收文件，请完成后再试。", 3);
            } else if (10 == sourceFrom) {
                dismissShareDialog();
                showShareDialog("你从系统分享选择了文件，是否立即分享？");
            }
        }
    };
}
