/*
 * Drives the sender's wait for a peer to accept a file transfer, from starting the connection to
 * handing off to the transfer screen or showing a failure dialog. onPrepare starts the send and a
 * 30-second timeout. The engine listener reacts to connect success, busy, error, peer-left and
 * disconnect events, and the loyal observer updates the peer's nick and portrait and takes new
 * share requests. Every failure path goes through abortAndShowDialog, which sets sendAborted so
 * that later failure callbacks, the timeout and the back key see the round as over.
 */
package com.tencent.qlink.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.Set;

public class QlinkSendPrepareActivity extends QlinkBasePrepareActivity {
    private static String TAG = "QlinkSendPrepareActivity";

    /**
     * Files chosen before this screen opened, taken from the "string_filepaths" extra; each one
     * becomes one SendFileInfo when the connection succeeds.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Holds at most one failure dialog at a time; showConnectFailedDialog does nothing while this
     * is non-null, so it must be cleared to show new text.
     */
    private QQCustomDialog connectFailedDialog;
    private QQCustomDialog shareDialog;
    private int fromSource;

    // Set once the current round of sending has ended or been abandoned
    private boolean sendAborted = false;

    /**
     * Files from a share request that arrives after a round has ended; they are used only if the
     * user confirms the share dialog.
     */
    private ArrayList<String> pendingFilePaths = new ArrayList<>();


    private QlinkLogicEngineListenser engineListener = new QlinkLogicEngineListenser() {
        @Override
        public void deleteMessages(Set<Long> uinList) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onUserGone");
            // Only the first uin in the set is compared with the current peer; other entries are
            // ignored.
            Long vcuid = uinList.iterator().next();
            String peerUin = String.valueOf(vcuid.longValue());
            // Unlike the other failure callbacks, this one does not check sendAborted, so a peer
            // leaving after an earlier failure replaces the shown dialog.
            if(peerUin.equalsIgnoreCase(mPeerUin)) {
                firstTextView.setText("连接失败");
                commonAnim.setVisibility(View.INVISIBLE);
                abortAndShowDialog("对方退出或取消接收。");
            }
        }

        @Override
        public void onEventVoid7() {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "UI_LOG: onConnectedSuccess and sendfiles");

            // Each path gets its own fresh session id and its size read from disk, so two sends of
            // the same file still get distinct sessions.
            QlAndQQInterface.SendFileInfos infos = new QlAndQQInterface.SendFileInfos();
            infos.strUin = String.valueOf(mPeerUin);
            for (String filePath : filePaths) {
                QlAndQQInterface.SendFileInfo info = new QlAndQQInterface.SendFileInfo();
                info.sessionid = FileManagerUtil.generateSessionId();
                info.filePath = filePath;
                info.fileSize = FileManagerUtil.getFileSize(filePath);
                infos.infos.add(info);
            }

            // Clearing the flag marks the round as in progress again, so the busy and error
            // callbacks and the timeout still act until the activity finishes.
            sendAborted = false;
            // The action code depends on the peer's device type, and the file count is sent with
            // it.
            if (mForIphone) {
                QlinkProxyForQQ.getInstance().reportAction("0X800476D", filePaths.size());
            } else {
                QlinkProxyForQQ.getInstance().reportAction("0X800476C", filePaths.size());
            }

            appInterface.getLogicEngine().sendFiles(infos);

            // Moves on to the transfer screen and finishes this one, so Back from there does not
            // return here.
            startTransferActivity();
        }

        @Override
        public void onEventVoid8() {
            // Each failure callback returns early once the round is over, so only the first
            // failure sets the status text and shows its dialog.
            if (sendAborted) {
                return;
            }
            firstTextView.setText("对方忙碌");
            commonAnim.setVisibility(View.INVISIBLE);
            abortAndShowDialog("对方忙碌。");
        }

        @Override
        public void onEventCode9(int err) {
            if (sendAborted) {
                return;
            }
            firstTextView.setText("连接失败");
            commonAnim.setVisibility(View.INVISIBLE);
            abortAndShowDialog("连接失败。");
        }

        @Override
        public void onEventId10(long uid) {
            if (sendAborted) {
                return;
            }
            firstTextView.setText("连接失败");
            commonAnim.setVisibility(View.INVISIBLE);
            abortAndShowDialog("对方退出或取消接收。");
        }

        @Override
        public void onEventTextCode(String uin, int errCode) {
            if (sendAborted) {
                return;
            }
            firstTextView.setText("连接被断开");
            commonAnim.setVisibility(View.INVISIBLE);
            abortAndShowDialog("连接被断开，请重新发送。");
        }
    };

    private QlinkLoyalObs.Cb loyalObserver = new QlinkLoyalObs.Cb() {
        @Override
        public void onUserInfoChanged(QlAndQQInterface.UserInfo visible) {
            updateUserNick(visible);
        }

        @Override
        public void onHeadChanged(String peerUin, String peerNick) {
            updatePortrait(peerUin, peerNick);
        }

        @Override
        public void onBundleChanged(Bundle data) {
            if (data == null) {
                return;
            }
            // Only bundles tagged with page index 2 are meant for this screen; bundles without the
            // key give -1 and are dropped.
            if (2 != data.getInt("_PgIndex_", -1)) {
                return;
            }

            fromSource = data.getInt("string_from", -1);
            // Stored even when the request is refused below; getStringArrayList gives null if the
            // key is absent.
            pendingFilePaths = data.getStringArrayList("string_filepaths");
            // While a round is running, the new files are not taken and only a toast is shown.
            // After a round ends, only requests with source 10 open the share dialog. Other
            // sources are ignored.
            if (!sendAborted) {
                // 当前在发送流程，暂不响应
                QlinkUIUtil.toast("正在发送已选文件，请完成后再试。", 3);
            } else if (10 == fromSource) {
                // 当前已结束一轮发送，并要求分享
                dismissShareDialog();
                // The old dialog is dismissed first because showShareDialog returns early while
                // shareDialog is set, so the new request would otherwise be lost.
                showShareDialog("分享来自系统的文件将放弃已选文件，确定分享？");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrom = getIntent().getIntExtra("string_from", -1);
        filePaths = getIntent().getStringArrayListExtra("string_filepaths");

        // The device extra defaults to 0, so only an explicit value of 1 marks an iPhone peer.
        mForIphone = getIntent().getIntExtra("_DEVICE_", 0 ) == 1;
        returnToDefault = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);

        // 侦听状态切换
        registerObservers(engineListener, loyalObserver);

        QlinkProxyForQQ.getInstance().reportAction("0X8005CCC", 1);
    }

    @Override
    public void onDestroy() {
        // Both dialogs are closed before the base teardown so none stays attached to a destroyed
        // window.
        dismissConnectFailedDialog();
        dismissShareDialog();
        super.onDestroy();
    }

    @Override
    protected void onPrepare() {
        appInterface.getLoyalObs().startSend(mForIphone, mPeerUin, mPeerNick);
        firstTextView.setText("连接中，请稍候…");
        // 30000 ms, so onTimeout fires after 30 seconds unless the timer is cancelled first.
        startTimeoutTimer(30000L);
    }

    @Override
    protected void onTimeout() {
        // The loyal-observer send is stopped even when the round already ended, so a late timeout
        // still ends the connection attempt.
        appInterface.getLoyalObs().stop();

        if (sendAborted) {
            return;
        }
        // The flag is set here as well as in abortAndShowDialog, so failure callbacks that arrive
        // after this point stay silent.
        sendAborted = true;

        firstTextView.setText("连接超时");
        commonAnim.setVisibility(View.INVISIBLE);
        abortAndShowDialog("连接超时。");
    }

    @Override
    protected int getType() {
        return 1;
    }

    private void startTransferActivity() {
        QlinkProxyForQQ.getInstance().reportAction("0X8005663", 1);
        Intent send = new Intent(QlinkSendPrepareActivity.this, QlinkTransferActivity.class);
        send.putExtra("_MODE_", 1);
        send.putExtra("_UIN_", mPeerUin);
        send.putExtra("_FROM_SEARCH_PAGE_", true);
        send.putExtra("_FROM_QLINK_START_", returnToDefault);
        startActivity(send);
        // The transition is overridden before finish() so the custom animation applies to the
        // switch.
        this.overridePendingTransition(2130771997, 2130771998);
        finish();
    }

    private void showConnectFailedDialog(String content) {
        if (connectFailedDialog != null) {
            return;
        }
        // Showing a dialog on an activity that is finishing would fail to attach, so the request
        // is only logged.
        if (isFinishing() || mFinished) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                               "UI_LOG: showConnectFailedDailog but activity be closed");
            return;
        }
        connectFailedDialog = DialogUtil.createCustomDialog(this, 230, content, null,
                2131631355, 2131631354,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // First listener: stops the connection and the timer, then returns to the
                        // default send page with the same mFrom and file list so the user can try
                        // again.
                        appInterface.getLoyalObs().stop();
                        cancelTimeoutTimer();

                        // 返回默认链接页
                        Intent backToQuickLink =
                                new Intent(QlinkSendPrepareActivity.this, QlinkSendDefaultActivity.class);
                        backToQuickLink.putExtra("string_from", mFrom);
                        backToQuickLink.putExtra("string_filepaths", filePaths);
                        backToQuickLink.putExtra("_FROM_QLINK_START_", returnToDefault);
                        startActivity(backToQuickLink);
                        finish();
                        // The animation is overridden after finish() here, unlike in
                        // startTransferActivity.
                        overridePendingTransition(2130771994, 2130771995);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Second listener: stops the connection and the timer, then leaves. It
                        // opens QlinkDefaultActivity only when this flow started from the Qlink
                        // start page.
                        appInterface.getLoyalObs().stop();
                        cancelTimeoutTimer();

                        if(returnToDefault) {
                            Intent intent = new Intent(QlinkSendPrepareActivity.this, QlinkDefaultActivity.class);
                            startActivity(intent);
                            overridePendingTransition(2130771994, 2130771995);
                        }
                        finish();
                    }
                });
        connectFailedDialog.show();
    }

    private void dismissConnectFailedDialog() {
        if (null != connectFailedDialog) {
            connectFailedDialog.dismiss();
            connectFailedDialog = null;
        }
    }

    private void showShareDialog(String content) {
        if (shareDialog != null) {
            return;
        }
        if (isFinishing() || mFinished) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                               "UI_LOG: showShareDailog but activity be closed");
            return;
        }

        shareDialog = DialogUtil
                .createCustomDialog(this, 230, getString(2131631362),

                   content,
                   2131631351, 2131631356,
                   new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           // On confirm the current files are dropped: the default send page is
                           // opened with source 10 and the pending file list instead of filePaths.
                           appInterface.getLoyalObs().stop();
                           dismissShareDialog();
                           Intent backToQuickLink =
                                   new Intent(QlinkSendPrepareActivity.this, QlinkSendDefaultActivity.class);
                           backToQuickLink.putExtra("string_from", 10);
                           backToQuickLink.putExtra("string_filepaths", pendingFilePaths);
                           backToQuickLink.putExtra("_FROM_QLINK_START_", returnToDefault);
                           startActivity(backToQuickLink);
                           finish();
                       }
                   },
                   new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           dismissShareDialog();
                       }
                   });
        shareDialog.show();
    }

    private void dismissShareDialog() {
        if (null != shareDialog) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    public boolean onBackEvent() {
        // Once the round is over, Back leaves at once. While it is still running, an exit
        // confirmation is shown instead, and the event is consumed in both cases.
        if (sendAborted) {
            appInterface.getLoyalObs().stop();
            if (returnToDefault) {
                jumpToDefault();
            } else {
                finish();
            }
            return true;
        }
        showExitDialog(getString(2131631369));
        return true;
    }

    private void abortAndShowDialog(String text) {
        // The flag is set before the engine cancel, so any failure callback raised while files are
        // cancelled returns early.
        sendAborted = true;
        appInterface.getLogicEngine().cancelAllFiles();
        // Any open failure dialog is dismissed first so the new message replaces it instead of
        // being skipped by the null guard.
        dismissConnectFailedDialog();
        showConnectFailedDialog(text);
    }

    @Override
    public Resources getResources() {
        // Split-install resources are loaded into this context on every lookup before the base
        // resources are returned, so resources from installed splits can be resolved.
        SplitInstallHelper
            .loadResources(this, super.getResources());
        return super.getResources();
    }
}
